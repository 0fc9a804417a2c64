package com.ixlalor.esof;

import com.ixlalor.esof.events.EventModel;
import com.ixlalor.esof.maps.MapModel;
import com.ixlalor.esof.utils.ExceptionHandler;
import com.ixlalor.quantiscounter.CounterApplication;

/**
 * The application: holds the event and map models and starts the cloud sync on a worker thread.
 */
public class App extends CounterApplication {
	public static App instance;
	/**
	 * Set when the favorites change, so that the favorites list rebuilds on its next resume.
	 */
	public static boolean favoritesChanged = false;
	EventModel eventsManager;
	MapModel mapsManager;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
		eventsManager = new EventModel(this);
		mapsManager = new MapModel(this);
		new Thread(new CloudSyncTask(this), "CloudSync").start();
	}

	public EventModel getEventsManager() {
		return eventsManager;
	}

	public MapModel getMapsManager() {
		return mapsManager;
	}
}
