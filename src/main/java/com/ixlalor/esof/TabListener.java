package com.ixlalor.esof;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

/**
 * Shows its tab's fragment in the main container when the tab is selected.
 */
class TabListener implements ActionBar.TabListener {
	final Fragment fragment;

	TabListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.replace(R.id.activity_main, fragment);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
