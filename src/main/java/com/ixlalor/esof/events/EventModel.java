package com.ixlalor.esof.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import com.ixlalor.esof.utils.DeviceUtils;
import com.ixlalor.esof.utils.JsonList;
import com.ixlalor.esof.utils.JsonRecord;
import com.ixlalor.esof.utils.JsonRequest;
import com.ixlalor.esof.utils.JsonResponse;
import com.ixlalor.esof.utils.KeyValueDb;
import com.ixlalor.esof.utils.Logger;
import com.ixlalor.esof.utils.SyncJsonRequester;
import com.ixlalor.esof.utils.TimeUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * The EventModel. Loads events from the server and holds them in a local
 * database. Also deals with installing locally stored builtin events in case
 * that the database is empty.
 */

public class EventModel {

	static int counter = 0;
	Context context;
	KeyValueDb enEvents, daEvents;
	KeyValueDb enHourlyEvents, daHourlyEvents;
	KeyValueDb enDescriptions, daDescriptions;

	public EventModel(Context context) {
		this.context = context;
		enEvents = KeyValueDb.open(context, "events_en");
		daEvents = KeyValueDb.open(context, "events_da");
		enHourlyEvents = KeyValueDb.open(context, "hourly_events_en");
		daHourlyEvents = KeyValueDb.open(context, "hourly_events_da");
		enDescriptions = KeyValueDb.open(context, "descriptions_en");
		daDescriptions = KeyValueDb.open(context, "descriptions_da");

		// Builtins are installed only when both language stores are empty, and only for the device
		// language, so the other language stays empty until a cloud load succeeds.
		if (enEvents.count() == 0 && daEvents.count() == 0) {
			installDefaults();
		}

	}

	@SuppressLint("SimpleDateFormat")
	private String formatTime(String eventDate) {
		// Returns an empty string, not a formatted time, when the stamp does not match this
		// pattern.
		SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;

		try {
			date = fm.parse(eventDate);
		} catch (ParseException e) {
			Logger.error("TimeUtils.formatDate", e.getLocalizedMessage());
			return "";
		}
		return DateFormat.getTimeFormat(context).format(date);
	}

	/**
	 * @return the event specified by ID in the correct language in a JsonRecord
	 */

	public JsonRecord getEvent(String eventid, int lang) {
		// Only 1 selects the Danish store; any other value falls back to English.
		if (lang == 1)
			return daEvents.getRecord(eventid);
		return enEvents.getRecord(eventid);
	}

	/**
	 * Load all events from the server (in all languages).
	 * This is sync so it should be called from a worker thread ...
	 */

	public Boolean loadFromCloud() {
		Logger.info("EventModel", "loadFromCloud");
		// Danish is loaded first, and && skips the English load when it fails, so false can leave
		// English untouched.
		return loadEventsFromCloud(1) && loadEventsFromCloud(0);
	}

	String formatDate(String eventDate) {
		// Expects the same "yyyy-MM-dd HH:mm:ss" stamp as parseDate and formats it in the device's
		// date style.
		Date date = parseDate(eventDate);
		java.text.DateFormat format = DateFormat.getDateFormat(context);
		return format.format(date);
	}

	/**
	 * For a given hour return all events for that hour as list of
	 * JsonRecords
	 */

	List loadEventsForHour(int hour, int lang) {
		// Keys in the hourly store are decimal hour strings, and values are the JSON id arrays
		// written by storeHourlyEvents.
		KeyValueDb hours = (lang == 1 ? daHourlyEvents : enHourlyEvents);
		String strIds = hours.get(String.valueOf(hour));
		List list = new ArrayList();
		if (strIds == null || strIds.isEmpty()) {
			return list;
		}

		// On a malformed array the events read before the error are kept and returned, and the
		// error is only logged.
		try {
			JSONArray array = new JSONArray(strIds);
			int len = array.length();
			for (int i = 0; i < len; i++) {
				String id = array.getString(i);
				JsonRecord event = getEvent(id, lang);
				list.add(event);
			}
		} catch (Throwable tr) {
			Logger.error("EventModel", "loadEventsForHour: " + tr.toString());
		}

		return list;
	}

	/**
	 * Generates the list of hours from the startHour up to (not including) the
	 * endHour of the given event
	 */

	List hoursBetween(JsonRecord event) {

		// A missing hour counts as 0. With startHour 9 and endHour 12 the range is "9", "10",
		// "11", endHour == startHour gives that hour, and endHour < startHour gives none.
		int startHour = event.getInt("startHour", 0);
		int endHour = event.getInt("endHour", 0);

		List range = new ArrayList();
		// The hours are strings because they become keys in the hourly store.
		for (int i = startHour; i < endHour; i++)
			range.add(String.valueOf(i));
		// An event that ends within its start hour still takes place in that hour.
		if (endHour == startHour)
			range.add(String.valueOf(startHour));
		return range;
	}

	/**
	 * Adds the formatted date, start and end times and start and end hours to
	 * each event and sorts the events by start hour.
	 * This is done at load time so that the main code does not have to deal with
	 * it.
	 */

	void preProcessEvents(List events) {

		Logger.info("EventModel", "preProcessEvents: Begin");

		Iterator it = events.iterator();
		while (it.hasNext()) {

			JsonRecord event = (JsonRecord) it.next();

			Logger.info("EventModel", "PreprocessEvents: object");

			// Every event must carry metadata.timespan; the results are written back into the same
			// record objects.
			JsonRecord metadata = event.getObject("metadata");

			JsonRecord timespan = metadata.getObject("timespan");

			// prefer the '_CEST' values, fall back to the plain ones

			String startDate = timespan.getString("from_CEST");
			// An empty from_CEST falls back to the plain "from" field; to_CEST below is handled
			// the same way.
			if (startDate.equals("")) {
				Logger.info("EventModel", "no from_CEST, using from");
				startDate = timespan.getString("from");
			}

			event.putString("date", formatDate(startDate));
			event.putString("starttime", formatTime(startDate));
			event.putString("startISO", startDate);
			Date date = parseDate(startDate);
			int startHour = TimeUtils.toHours(date);
			event.putInt("startHour", startHour);

			String endDate = timespan.getString("to_CEST");
			if (endDate.equals("")) {
				Logger.info("EventModel", "no to_CEST, using to");
				endDate = timespan.getString("to");
			}
			event.putString("endISO", endDate);
			event.putString("endtime", formatTime(endDate));
			date = parseDate(endDate);
			int endHour = TimeUtils.toHours(date);
			event.putInt("endHour", endHour);
		}

		// sort all events by start time
		Collections.sort(events, new StartHourComparator());

		Logger.info("EventModel", "preProcessEvents: End");

	}

	/**
	 * Store all events in the event store, their descriptions in the
	 * description store and the event ids per hour in the hourly events store.
	 */

	public void storeAllEvents(List events, int lang) {
		Logger.info("EventModel", "storeAllEvents: Begin");
		KeyValueDb db = (lang == 1 ? daEvents : enEvents);
		KeyValueDb descriptions = (lang == 1 ? daDescriptions : enDescriptions);

		// Both stores for this language are cleared first, so events dropped from the new list do
		// not linger.
		db.clear();
		descriptions.clear();

		List keys = new ArrayList();
		List vals = new ArrayList();

		// extract the description html text field from the event
		// and store in its own key-value store.
		Iterator it = events.iterator();
		while (it.hasNext()) {
			JsonRecord event = (JsonRecord) it.next();
			// keys and vals grow in step, so index i of each belongs to the same event.
			keys.add(event.getId());
			vals.add(event.getString("html_description"));
			// the huge description field is removed from the record
			event.remove("html_description");
		}

		db.putAll(events);
		descriptions.putAll(keys, vals);

		Logger.info("EventModel", "storeAllEvents: Stored " + events.size()
				+ " events");

		// The hourly index is rebuilt from the same list, after the event store, so the ids it
		// holds are present there.
		storeHourlyEvents(events, lang);

		Logger.info("EventModel", "storeAllEvents: Stored hourly events");

		// The broadcast goes out only after all three stores for this language are written.
		Intent broadcast = new Intent(context.getPackageName()
				+ ".EventModel.CHANGED");
		context.sendBroadcast(broadcast);

		Logger.info("EventModel", "storeAllEvents: End");
	}

	/**
	 * Load from the cloud all events of a given language.
	 * This is synchronous, so it must be run from a worker thread.
	 */

	boolean loadEventsFromCloud(int lang) {
		Logger.info("EventModel", "loadEventsFromCloud: Language " + lang);
		boolean ok = false;

		String url = "http://events.example/api/events/";
		// Language 1 loads the "da" list; any other value loads "en".
		if (lang == 1)
			url += "da";
		else
			url += "en";

		JsonRequest request = new JsonRequest(url, null);
		SyncJsonRequester sync = new SyncJsonRequester(context);
		JsonResponse response = sync.execute(request);
		// Only a 200 response replaces stored data; any other status leaves the stores as they
		// were and returns false.
		if (response.status == 200) {
			JsonList jsonList = response.jsonList;
			List eventList = new ArrayList();
			int len = jsonList.length();
			for (int i = 0; i < len; i++) {
				JsonRecord event = jsonList.getObject(i);
				eventList.add(event);
			}
			preProcessEvents(eventList);

			storeAllEvents(eventList, lang);

			ok = true;
		}
		return ok;
	}

	/**
	 * Fetch the html description from the event description data store for one
	 * particular event.
	 */

	public String getDescription(String eventid, int lang) {
		KeyValueDb db = (lang == 1 ? daDescriptions : enDescriptions);
		return db.get(eventid);
	}

	/**
	 * Parse a "yyyy-MM-dd HH:mm:ss" date/time stamp into a Date, or null if it
	 * cannot be parsed.
	 */

	@SuppressLint("SimpleDateFormat")
	Date parseDate(String time) {
		SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			// Returns null rather than throwing when the stamp does not parse.
			date = fm.parse(time);
		} catch (ParseException e) {
			Logger.error("TimeUtils.formatDate", e.getLocalizedMessage());
		}

		return date;
	}

	/**
	 * Returns a list of event ID's (only) for a given hour
	 */

	List loadEventIdsForHour(int hour, int lang) {
		KeyValueDb hours = (lang == 1 ? daHourlyEvents : enHourlyEvents);
		String strIds = hours.get(String.valueOf(hour));
		List ids = new ArrayList();
		// Like loadEventsForHour but returns ids only; a malformed array yields the ids read
		// before the error.
		if (strIds == null || strIds.isEmpty()) {
			return ids;
		}

		try {
			JSONArray array = new JSONArray(strIds);
			int len = array.length();
			for (int i = 0; i < len; i++) {
				String id = array.getString(i);
				ids.add(id);
			}
		} catch (Throwable tr) {
			Logger.error("EventModel", "loadEventIdsForHour " + tr.toString());
		}

		return ids;
	}

	// install defaults, this function is called if the events data store
	// is empty.

	void installDefaults() {
		// Only the device language gets builtins here.
		int lang = DeviceUtils.getDanishFlag();
		installBuiltins(lang);
	}

	void installBuiltins(int lang) {
		Logger.info("EventModel", "installBuiltins: Begin language " + lang);
		List events = new ArrayList();
		String filename = null;

		// Each asset holds one JSON event per line.
		if (lang == 1)
			filename = "builtin-events-da.list";
		else
			filename = "builtin-events-en.list";

		try {
			InputStream input = context.getAssets().open(filename);
			BufferedReader r = new BufferedReader(new InputStreamReader(input));
			String line;

			line = r.readLine();
			while (line != null) {
				events.add(new JsonRecord(line));
				line = r.readLine();
			}
			r.close();
		} catch (Throwable tr) {
			Logger.error("EventModel",
					"installBuiltins: Exception: " + tr.toString());
			// A failure on any line stores nothing, so the stores stay empty and the constructor
			// tries again next time.
			return;
		}

		// install the default events.
		preProcessEvents(events);
		storeAllEvents(events, lang);

		Logger.info("EventModel", "installBuiltins: End");
	}

	void storeHourlyEvents(List events, int lang) {
		KeyValueDb hourlies = (lang == 1 ? daHourlyEvents : enHourlyEvents);
		// Cleared first so hours no longer covered by any event disappear.
		hourlies.clear();

		// for each event add its id to the set of every hour it covers

		HashMap map = new HashMap();
		Iterator it = events.iterator();
		while (it.hasNext()) {
			JsonRecord event = (JsonRecord) it.next();
			Iterator it2 = hoursBetween(event).iterator();
			while (it2.hasNext()) {
				String hour = (String) it2.next();
				HashSet eset;
				// A set per hour keeps an id from being listed twice; an event is added under
				// every hour it covers.
				if (map.containsKey(hour))
					eset = (HashSet) map.get(hour);
				else
					eset = new HashSet();
				eset.add(event.getId());
				map.put(hour, eset);
			}
		}
		List dbkeys = new ArrayList();
		List dbvals = new ArrayList();
		Iterator it3 = map.keySet().iterator();
		while (it3.hasNext()) {
			String hour = (String) it3.next();
			dbkeys.add(hour);
			// store list of id's as json array - this is then read in
			// 'loadEventsForHour' and 'loadEventIdsForHour'
			HashSet eids = (HashSet) map.get(hour);
			// Ids within an hour follow HashSet order, not the start-hour sort from
			// preProcessEvents.
			JSONArray array = new JSONArray(eids);
			dbvals.add(array.toString());
		}
		hourlies.putAll(dbkeys, dbvals);
	}
}
