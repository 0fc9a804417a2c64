/*
 * Broadcast receiver that refreshes its owning event list when the event model announces a change.
 * The fragment registers it in onResume and unregisters it in onPause.
 */
package com.ixlalor.esof.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlalor.esof.utils.Logger;

class ModelChangedReceiver extends BroadcastReceiver {
	final EventListFragment owner;
	
	ModelChangedReceiver(EventListFragment owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("EventListFragment", "onReceive: Event model changed, refreshing UI");
		owner.refresh();
	} 
}
