/*
 * On a time or time-zone change, clears the trip count and makes StepsService put the detector to
 * sleep and restart one second later.
 */
package com.ixlalor.esof.science;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeChangeReceiver extends BroadcastReceiver {
    final StepsService service;
    TimeChangeReceiver(StepsService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.service.clearTripSteps();
        this.service.shutDownDetector();
    }
}
