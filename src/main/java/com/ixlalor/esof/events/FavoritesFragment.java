/*
 * Builds the favourites list. For each hour of the display window it looks up the event ids stored
 * for that hour and keeps those marked true in the "PrefsFavorites" preferences. Each hour with a
 * kept event gives a header item followed by one item per kept event. An event that spans several
 * hours appears under each of them. The list is rebuilt on resume only when App.favoritesChanged
 * is set.
 */
package com.ixlalor.esof.events;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuInflater;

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

/**
 * The Favorites fragment.
 * Favorites listed in linear time order.
 */

public class FavoritesFragment extends EventListFragment {

	/**
	 * Build the data list.
	 */

	@Override
	ArrayList getItems() {
		Logger.info("Favorites", "buildItemsArrayList begin");
		ArrayList items = new ArrayList();

		EventModel eventModel = App.instance.getEventsManager();

		int lang = DeviceUtils.getDanishFlag();
		// The window runs from startTime + 8 through startTime + 23, sixteen hours; with offset
		// 0 that is 8 to 23.
		for (int hour = startTime + 8; hour < startTime + 24; hour++) {
			// The id list is empty when the hour has no stored entry, so the preferences are
			// opened only for hours that have events.
			List ids = eventModel.loadEventIdsForHour(hour, lang);
			List events = new ArrayList();
			if (!ids.isEmpty()) {
				Activity a = getActivity();
				SharedPreferences prefs = a.getSharedPreferences("PrefsFavorites", Context.MODE_PRIVATE);
				Iterator it = ids.iterator();
				while (it.hasNext()) {
					String key = (String) it.next();
					// A favourite is a boolean preference keyed by event id, and an absent key
					// counts as not a favourite.
					if (prefs.getBoolean(key, false)) {
						JsonRecord event = eventModel.getEvent(key, lang);
						events.add(event);
					}
				}
			}
			// An hour with no favourite gives no header, so empty hours leave no trace in the
			// list.
			if (!events.isEmpty()) {
				Date date = TimeUtils.fromHours(hour);
				DateHeaderItem item = new DateHeaderItem(TimeUtils.formatDisplayDate(date));
				item.setHour(hour);
				// The hour label replaces the date text that the constructor put in time, and each
				// event item below copies this label.
				item.time = TimeUtils.formatHour(date);
				items.add(item);
				String time = item.time;

				Iterator it = events.iterator();
				while (it.hasNext()) {
					JsonRecord event = (JsonRecord) it.next();
					EventItem eventItem = new EventItem(event);
					eventItem.time = time;
					items.add(eventItem);
				}
			}

		}
		Logger.info("Favorites", "buildItemsArrayList end");
		return items;
	}

	/**
	 * Add the Favorites menu
	 */

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menu.clear();
		menuInflater.inflate(R.menu.favorites, menu);
	}

	/**
	 * Rebuild the list on resume if the flag has been set.
	 */

	@Override
	public void onResume() {

		super.onResume();

		if (App.favoritesChanged) {
			// The flag is cleared before rebuilding, so one change causes one refresh.
			App.favoritesChanged = false;

			// rebuild the listview
			refresh();
		}

	}

}
