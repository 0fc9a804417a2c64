/*
 * Unregisters and re-registers the step counter as sensor listener with the service's current
 * delay.
 */
package com.ixlalor.quantiscounter;

import android.hardware.SensorEventListener;

class SensorReregisterTask implements Runnable {
  final StepDetectorService service;
  
  SensorReregisterTask(StepDetectorService service) {
    this.service = service;
  }
  
  public void run() {
    // Skipped while detection is disabled or sensorLocked is set.
    if (service.enabled && !service.sensorLocked) {
      service.sensorManager.unregisterListener((SensorEventListener) service.stepCounter);
      service.sensorManager.registerListener(
          (SensorEventListener) service.stepCounter, service.stepSensor,
          service.currentSensorDelay);
    }
  }
}
