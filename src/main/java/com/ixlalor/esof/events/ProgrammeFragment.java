/*
 * Builds the programme list hour by hour over the display window, narrowed by a search filter when
 * one is set, and rebuilds it whenever the filter changes. The SearchView in the options menu
 * passes text through SearchQueryListener. setFilter stores it trimmed and lower-cased, and
 * matches tests it as a substring of the title, the location or the organizer.
 */
package com.ixlalor.esof.events;

import android.annotation.SuppressLint;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ixlalor.esof.App;
import com.ixlalor.esof.R;
import com.ixlalor.esof.utils.DeviceUtils;
import com.ixlalor.esof.utils.JsonRecord;
import com.ixlalor.esof.utils.Logger;
import com.ixlalor.esof.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ProgrammeFragment extends EventListFragment 
{
	/**
	 * Null or empty means no filtering; any other value has already been trimmed and lower-cased
	 * by setFilter.
	 */
	String filter;

	@Override
	ArrayList getItems() {
		ArrayList items = new ArrayList();
		EventModel eventModel = App.instance.getEventsManager();
		int lang = DeviceUtils.getDanishFlag();
		for ( int hour = startTime + 8; hour < startTime + 24; hour++ ) {
			// Events come in the order of the hourly id store, and an event covering several hours
			// appears under each of those hours.
			List events = eventModel.loadEventsForHour(hour, lang);
			events = filterList(events);
			if (!events.isEmpty()) {
				Date date = TimeUtils.fromHours(hour);
				DateHeaderItem item = new DateHeaderItem(TimeUtils.formatDisplayDate(date));
				item.setHour(hour);
				item.time = TimeUtils.formatHour(date);
				items.add(item);

				Iterator it = events.iterator();
				String time = item.time;
				while (it.hasNext()) {
					JsonRecord event = (JsonRecord) it.next();
					EventItem eventItem = new EventItem(event);
					eventItem.time = time;
					items.add(eventItem);
				}
			}
		}
		return items;
	}

	List filterList(List src) {
		// With no filter the source list itself is returned, not a copy.
		if (filter == null || filter.length() == 0)
			return src;
		List events = new ArrayList();
		Iterator it = src.iterator();
		while (it.hasNext()) {
			JsonRecord event = (JsonRecord) it.next();
			if (matches(event))
				events.add(event);
		}
		return events;
	}

	@SuppressLint("DefaultLocale")
	public void setFilter(String f) {
		Logger.info("Programme", "setFilter: " + f);
		filter = f.trim().toLowerCase();

		// rebuild the listview
		refresh();
	}

	@SuppressLint("DefaultLocale")
	boolean matches(JsonRecord event) {
		String contents = event.getString("title");
		contents = contents.toLowerCase();
		// Both sides are lower-case, so case is ignored: filter "lab" matches the title "Open
		// Lab".
		if (contents.contains(filter))
			return true;
		JsonRecord metadata = event.getObject("metadata");

		contents = metadata.getString("location").toLowerCase();
		if (contents.contains(filter))
			return true;

		contents = metadata.getString("organizer").toLowerCase();
		if (contents.contains(filter))
			return true;

		// No match ...
		return false;
	}
	
	
	/**
	 * Overrides the Fragments onCreate options menu
	 * Clears the fragments Menu and adds the search box
	 */

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

		menu.clear();
		menuInflater.inflate(R.menu.main, menu);

		MenuItem item = menu.findItem(R.id.action_search);

		// hook up the search box to the filter

		SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
		// Puts the current filter text back into a recreated search box without submitting it.
		searchView.setQuery(filter, false);
		searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));
	}
}
