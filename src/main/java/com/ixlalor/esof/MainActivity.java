/*
 * Builds the launcher screen with four action bar tabs, each showing one fragment through a
 * TabListener. It also tells StepsService whenever this screen resumes or pauses, by starting the
 * service with a command action.
 */
package com.ixlalor.esof;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.ixlalor.esof.events.FavoritesFragment;
import com.ixlalor.esof.events.ProgrammeFragment;
import com.ixlalor.esof.maps.Map;
import com.ixlalor.esof.science.ScienceFragment;
import com.ixlalor.esof.science.StepsService;

/**
 * The launcher: action bar tabs for the programme, favorites, map and science fragments.
 */
public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Tab order fixes the tab indices that other code selects by. The first tab added becomes
		// the selected one, so the programme shows at launch.
		addTab(actionBar, R.string.programme, new ProgrammeFragment());
		addTab(actionBar, R.string.favorites, new FavoritesFragment());
		addTab(actionBar, R.string.map, new Map());
		addTab(actionBar, R.string.science, new ScienceFragment());
	}

	void addTab(ActionBar actionBar, int title, Fragment fragment) {
		actionBar.addTab(actionBar.newTab().setText(title).setTabListener(new TabListener(fragment)));
	}

	void sendStepsCommand(String command) {
		Intent i = new Intent(this, StepsService.class);
		// The action is the package name followed by the command, for example the package plus
		// .StepsService.ACTIVITY_RESUMED.
		i.setAction(getPackageName() + command);
		startService(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sendStepsCommand(".StepsService.ACTIVITY_RESUMED");
	}

	@Override
	protected void onPause() {
		sendStepsCommand(".StepsService.ACTIVITY_PAUSED");
		super.onPause();
	}
}
