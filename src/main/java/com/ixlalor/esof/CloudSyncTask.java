package com.ixlalor.esof;

import com.ixlalor.esof.utils.GcmRegistrar;

/**
 * Runs the synchronous cloud loads and the push registration off the main thread.
 */
class CloudSyncTask implements Runnable {
	final App app;

	CloudSyncTask(App app) {
		this.app = app;
	}

	@Override
	public void run() {
		app.getEventsManager().loadFromCloud();
		app.getMapsManager().loadFromCloud();
		GcmRegistrar.registerWithCloud(app);
	}
}
