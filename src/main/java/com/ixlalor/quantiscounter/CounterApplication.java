/*
 * Holds one lazily created counter of each kind for the whole process, so the service gets the
 * same instance each time it is created.
 */
package com.ixlalor.quantiscounter;

import android.app.Application;

public class CounterApplication extends Application {
  AccelerometerStepCounter accelerometerCounter = null;
  EmulatedStepCounter emulatedCounter = null;
  /**
   * Read once when the application object is built, and picks which counter getStepCounter
   * returns.
   */
  boolean isEmulator = DeviceUtils.isEmulator();
  
  public StepCounter getStepCounter() {
    return isEmulator ? getEmulatedCounter() : getAccelerometerCounter();
  }

  synchronized AccelerometerStepCounter getAccelerometerCounter() {
    if (accelerometerCounter == null) {
      accelerometerCounter = new AccelerometerStepCounter();
    }
    return accelerometerCounter;
  }

  synchronized EmulatedStepCounter getEmulatedCounter() {
    if (emulatedCounter == null) {
      emulatedCounter = new EmulatedStepCounter();
    }
    return emulatedCounter;
  }
}
