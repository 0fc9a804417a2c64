/*
 * Tracks screen on and off broadcasts for the service. It records the state in screenOn, which
 * schedulePolling reads to force a 5 s period, and re-registers the sensor listener after
 * screenToggleDelay ms.
 */
package com.ixlalor.quantiscounter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class ScreenStateReceiver extends BroadcastReceiver {
  final StepDetectorService service;

  ScreenStateReceiver(StepDetectorService service) {
    this.service = service;
  }

  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
      // Only the flag changes here, so the poll period follows on the next schedulePolling call.
      service.screenOn = false;
      // re-register listener after a short delay
      new Handler().postDelayed(new SensorReregisterTask(service),
          service.screenToggleDelay);
    } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
      service.screenOn = true;
      // re-register listener after a short delay
      new Handler().postDelayed(new SensorReregisterTask(service),
          service.screenToggleDelay);
    }
  }
}
