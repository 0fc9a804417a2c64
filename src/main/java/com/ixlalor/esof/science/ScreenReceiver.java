/*
 * Listens for the screen turning on and off on behalf of StepsService. Turning the screen on sends
 * a WAKE_UP command to the step detector service; turning it off is only logged.
 */
package com.ixlalor.esof.science;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlalor.esof.utils.Logger;
import com.ixlalor.quantiscounter.StepDetectorService;

class ScreenReceiver extends BroadcastReceiver {
    final StepsService service;
    ScreenReceiver(StepsService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            Logger.info("StepsService", "ScreenOnOffReceiver.onReceive: Screen on");
            
            // The service, not the receiver's context, is used to build the intent and start the
            // detector.
            Intent i = new Intent(service, StepDetectorService.class);
            i.setAction("com.ixlalor.quantiscounter.StepDetectorService.WAKE_UP");
            this.service.startService(i);               
            
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Logger.info("StepsService", "ScreenOnOffReceiver.onReceive: Screen off");
        }        
    }
}
