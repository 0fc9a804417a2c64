/*
 * Counts steps from accelerometer events by finding peaks in the squared acceleration magnitude,
 * and tracks whether the user is idle, walking or running. Each event passes from onSensorChanged
 * into onAcceleration, which first feeds updateActivity and then counts a rising-to-falling turn
 * as a step only once minStepInterval has passed. The activity state sets that interval. The poll
 * timer thread reads stepCount through consumeStepCount.
 */
package com.ixlalor.quantiscounter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class AccelerometerStepCounter implements SensorEventListener, StepCounter {
  // minimum change of the squared magnitude that counts as a movement
  private static float threshold;

  /**
   * Starts high so the first sample's change is strongly negative and cannot mark a rise.
   */
  private float lastMagnitude = 100000;
  private long lastStepTime = 0;
  private boolean wasRising = false;

  private float magnitudeSum = 0;
  private int sampleCount = 0;
  private long minStepInterval = 333333333; // 0.33 seconds = max. 3 steps/second
  private long lastInterval = 0;
  private ActivityState state = ActivityState.IDLE;
  private int stepCount = 0;
  private boolean enabled = true;
  
  private void onAcceleration(float x, float y, float z, long timestamp) {
    float magnitude = x * x + y * y + z * z;
    float change = magnitude - lastMagnitude;

    // handle timestamp wraparound
    if (timestamp < lastStepTime)
      lastStepTime = timestamp;

    updateActivity(magnitude, timestamp);

    // do not handle abs(change) < threshold to avoid jitter
    if (Math.abs(change) < threshold) {
      return;
    }

    boolean isRising = change > 0;

    // A rise followed by a fall is a peak. Example with threshold 40: magnitudes 96, 150, 90 give
    // changes +54 then -60, so 90 counts as a step if more than minStepInterval nanoseconds have
    // passed.
    if (wasRising && !isRising) {
      lastInterval = timestamp - lastStepTime;
      if (lastInterval > minStepInterval) {
        // Locked because consumeStepCount reads and resets the count on the poll timer thread.
        synchronized (this) {
          stepCount++;
        }
        lastStepTime = timestamp;

        // switch from idle to walking
        if (state == ActivityState.IDLE)
          state = ActivityState.WALKING;
      }
    }

    wasRising = isRising;
    lastMagnitude = magnitude;
  }

  private void updateActivity(float mag, long timestamp) {
    // basic activity detection
    magnitudeSum += mag;
    sampleCount += 1;
    // Every 20 samples the mean decides the state. A mean above 300 (about 17.3 m/s²) shortens the
    // interval to 0.25 s, and no step within 3 s means idle whatever the mean.
    if (sampleCount % 20 == 0) {
      final float averageMagnitude = magnitudeSum / 20f;
      magnitudeSum = 0f;
      boolean stepsDetectedRecently = timestamp - lastStepTime < 3000000000l;

      boolean isRunningVector = averageMagnitude > 300;
      if (isRunningVector) {
        if (state != ActivityState.RUNNING) {
          this.minStepInterval = 250000000;
        }
      } else if (state == ActivityState.RUNNING) {
        this.minStepInterval = 333333333;
      }

      final ActivityState targetState = !stepsDetectedRecently ? ActivityState.IDLE
          : (isRunningVector ? ActivityState.RUNNING
              : ActivityState.WALKING);

      if (targetState != state) {
        state = targetState;
      }
    }

  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (!enabled)
      return;
    this.onAcceleration(event.values[0], event.values[1], event.values[2],
        event.timestamp);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public synchronized int consumeStepCount() {
    final int count = stepCount;
    stepCount = 0;
    return count;
  }

  @Override
  public void setSensitivity(String sensitivity) {
    if(sensitivity.equals("lessSensitive"))
      threshold = 55f;
    else if(sensitivity.equals("moreSensitive"))
      threshold = 25f;
    else if(sensitivity.equals("leastSensitive"))
      threshold = 70f;
    else if(sensitivity.equals("mostSensitive"))
      threshold = 10f;
    else
      threshold = 40f;
  }

  @Override
  public String getActivity() {
    switch (state) {
    case WALKING:
      return "walking";
    case RUNNING:
      return "running";
    case IDLE:
    default:
      return "idle";
    }
  }

  @Override
  public void enable() {
    enabled = true;
  }

  @Override
  public void disable() {
    enabled = false;
    stepCount = 0;
  }
}
