/*
 * Shows one event that arrives as a JSON string in the "event" intent extra. Its title, time,
 * type, organizer, venue and HTML description fill rows built from a shared row layout. Tapping
 * the venue row or its map button opens the map screen through VenueOnClickListener, which reads
 * the metadata field. The favorite and unfavorite actions write a boolean keyed by event id into
 * the "PrefsFavorites" preferences, rebuild the menu, set App.favoritesChanged and broadcast a
 * change intent. onPrepareOptionsMenu reads the same key to show only the action that applies.
 */
package com.ixlalor.esof.events;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.esof.App;
import com.ixlalor.esof.R;
import com.ixlalor.esof.utils.DeviceUtils;
import com.ixlalor.esof.utils.JsonRecord;
import com.ixlalor.esof.utils.Logger;

public class EventDetail extends ActionBarActivity {
	/**
	 * These fields are set in onCreate and read later by the menu callbacks and
	 * VenueOnClickListener, so they are only valid after onCreate has run.
	 */
	JsonRecord event;
	JsonRecord metadata;
	SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventdetail_layout);
		EventModel eventModel = App.instance.getEventsManager();
		
		// Retrieve event from passed intent
		event = new JsonRecord(getIntent().getExtras().getString("event"));
		Logger.info("EventDetail", "onCreate: Event: "+event.toString());
		setTitle(event.getString("title"));
		
		// Get metadata
		metadata = event.getObject("metadata");
		
		// Set fields
		LinearLayout detailTime = (LinearLayout)findViewById(R.id.detailTime);
		((TextView)detailTime.findViewById(R.id.textHeadline)).setText(event.getString("title"));
		((TextView)detailTime.findViewById(R.id.textDetail)).setText(event.getString("date")+" "+event.getString("starttime")+" - "+event.getString("endtime"));
		// Every row reuses the same layout with a map button, and the button is hidden on all rows
		// except the venue row.
		detailTime.findViewById(R.id.buttonShowOnMap).setVisibility(View.GONE);
		
		LinearLayout detailType = (LinearLayout)findViewById(R.id.detailType);
		((TextView)detailType.findViewById(R.id.textHeadline)).setText(R.string.type);
		((TextView)detailType.findViewById(R.id.textDetail)).setText(metadata.getString("type"));
		detailType.findViewById(R.id.buttonShowOnMap).setVisibility(View.GONE);
		
		LinearLayout detailOrg = (LinearLayout)findViewById(R.id.detailOrganizer);
		((TextView)detailOrg.findViewById(R.id.textHeadline)).setText(R.string.organizer);
		((TextView)detailOrg.findViewById(R.id.textDetail)).setText(metadata.getString("organizer"));
		detailOrg.findViewById(R.id.buttonShowOnMap).setVisibility(View.GONE);
		
		LinearLayout detailVenue = (LinearLayout)findViewById(R.id.detailVenue);
		((TextView)detailVenue.findViewById(R.id.textHeadline)).setText(R.string.venue);
		((TextView)detailVenue.findViewById(R.id.textDetail)).setText(metadata.getString("location"));
		// One listener instance serves both the whole venue row and its map button, so either tap
		// opens the same map screen.
		VenueOnClickListener venueListener = new VenueOnClickListener(this);
		detailVenue.setOnClickListener(venueListener);
		ImageButton showOnMapButton = (ImageButton) detailVenue.findViewById(R.id.buttonShowOnMap);
		showOnMapButton.setOnClickListener(venueListener);
		
		LinearLayout detailAbout = (LinearLayout)findViewById(R.id.detailAbout);
		((TextView)detailAbout.findViewById(R.id.textHeadline)).setText(R.string.aboutEvent);
		// The description is not in the passed record. It is looked up by event id from the shared
		// event model, with DeviceUtils.getDanishFlag() as the second argument, and then rendered
		// from HTML.
		String desc = eventModel.getDescription(event.getId(), DeviceUtils.getDanishFlag());
		((TextView)detailAbout.findViewById(R.id.textDetail)).setText(Html.fromHtml(desc));
		
		detailAbout.findViewById(R.id.buttonShowOnMap).setVisibility(View.GONE);
		
		// Back support action
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// setDisplayOptions replaces the whole option set, so the home-as-up flag is listed again
		// together with home, title and custom view.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// Favorites
		preferences = this.getSharedPreferences("PrefsFavorites", Context.MODE_PRIVATE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.eventmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		Logger.info("EventDetail", "opteonsitem clicked:"+item.getItemId());
		switch(item.getItemId())
		{
			case R.id.action_favorite:
				Logger.info("EventDetail", "optionsitem action_favorite clicked");
				// commit() writes the flag before returning, and supportInvalidateOptionsMenu then
				// makes onPrepareOptionsMenu swap which action is visible.
				preferences.edit().putBoolean(event.getId(), true).commit();
				supportInvalidateOptionsMenu();
				App.favoritesChanged = true;
				this.sendBroadcast(new Intent(getPackageName()+".Favorites.CHANGED"));
				Toast.makeText(getApplicationContext(), R.string.addedToFavorites, Toast.LENGTH_SHORT).show();
				return true;
			case R.id.action_unfavorite:
				// Unfavoriting stores false rather than removing the key, and onPrepareOptionsMenu
				// treats false and a missing key alike.
				preferences.edit().putBoolean(event.getId(), false).commit();
				supportInvalidateOptionsMenu();
				this.sendBroadcast(new Intent(getPackageName()+".Favorites.CHANGED"));
				App.favoritesChanged = true;
				Toast.makeText(getApplicationContext(), R.string.removedFromFavorites, Toast.LENGTH_SHORT).show();
				return true;
			// The up arrow enabled in onCreate arrives as android.R.id.home and only closes this
			// screen.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		Logger.info("EventDetail", "onPrepareOptionsMenu called");
		MenuItem favItem = menu.findItem(R.id.action_favorite);
		MenuItem unfavItem = menu.findItem(R.id.action_unfavorite);
		// A missing key defaults to false, so an event never favorited shows the favorite action
		// and hides unfavorite.
		boolean fav = preferences.getBoolean(event.getId(), false);
		favItem.setVisible(!fav);
		unfavItem.setVisible(fav);
		return true;
	}
}
