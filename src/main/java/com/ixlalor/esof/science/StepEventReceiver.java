/*
 * Forwards every broadcast it receives to StepsService.onStepEvent, which filters by action;
 * StepsService registers it for the detector's step and activity broadcasts.
 */
package com.ixlalor.esof.science;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StepEventReceiver extends BroadcastReceiver {
    final StepsService service;
    StepEventReceiver(StepsService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.service.onStepEvent(intent);
    }
}
