/*
 * Background service that connects the chosen step counter to the accelerometer, polls it on a
 * timer and broadcasts step counts and activity changes. A StepPollTask on pollTimer calls
 * pollSteps, which drains the counter. When the reported activity changes, pollSteps calls
 * applyActivity to pick a new sensor delay and poll period. The enabled flag is saved in the
 * stepDetector preferences so onCreate restores it. screenOn, set by ScreenStateReceiver,
 * stretches the poll period to 5 s.
 */
package com.ixlalor.quantiscounter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Timer;

public class StepDetectorService extends Service {
  SensorManager sensorManager;
  Sensor stepSensor;
  StepCounter stepCounter;
  Timer pollTimer = null;
  long pollPeriod = 0;
  boolean screenOn = true;
  String activityState = "idle";  
  int stepTicks = 0;
  boolean enabled = false;
  /**
   * While true, applyActivity changes nothing, and SensorReregisterTask and onDestroy leave the
   * listener registration alone.
   */
  boolean sensorLocked;

  final int idleSensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
  final int runningSensorDelay = 100000; // 100 ms
  final int walkingSensorDelay = 100000; // 100 ms
  int currentSensorDelay = idleSensorDelay;
  final int screenToggleDelay = 150; // ms
  ScreenStateReceiver screenReceiver = null;

  public void pollSteps() {
    if (!enabled)
      return;
    
    int steps = stepCounter.consumeStepCount();
    stepTicks++;

    // The 20th-poll broadcast goes out even with zero steps, which at the 700 ms period is about
    // every 14 s.
    if (stepTicks % 20 == 0 || steps > 0) {
      // send steps every 20th poll or when steps occur
      Intent intent = new Intent("com.ixlalor.quantiscounter.StepDetectorService.STEPS_DETECTED");
      intent.putExtra("EXTRA_STEP_COUNT", steps);
      sendBroadcast(intent);
    }

    // activityState starts at idle, so the first broadcast comes only when the counter reports
    // something else.
    final String step_activity = stepCounter.getActivity();
    if (!step_activity.equals(activityState)) {
      // send activity change event
      activityState = step_activity;
      Intent changeIntent = new Intent("com.ixlalor.quantiscounter.StepDetectorService.STEPING_ACTIVITY_CHANGED");
      changeIntent.putExtra("EXTRA_STEPING_ACTIVITY", activityState);
      sendBroadcast(changeIntent);
      applyActivity(activityState);
    }
  }

  public void applyActivity(String activity) {
    if (sensorLocked) // sensor delay and poll period must not be changed
      return;

    int newSensorDelay;
    long newPollPeriod;
    if (activity.equals("running")) {
      newSensorDelay = runningSensorDelay;
      newPollPeriod = 700;
    } else if (activity.equals("walking")) {
      newSensorDelay = walkingSensorDelay;
      newPollPeriod = 700;
    } else { // idle
      newSensorDelay = idleSensorDelay;
      newPollPeriod = 1400;
    }

    // Walking and running share one delay and poll period, so only moves to or from idle
    // re-register the listener and restart the timer. A change from walking to running does
    // nothing here.
    if (newSensorDelay != currentSensorDelay) {
      currentSensorDelay = newSensorDelay;

      // sensor change to reflect activity change
      sensorManager.unregisterListener((SensorEventListener) stepCounter);
      sensorManager.registerListener((SensorEventListener) stepCounter,
          stepSensor, currentSensorDelay);

      // restart polling with new polling period
      schedulePolling(true, newPollPeriod);
    }
  }

  void setPolling(boolean poll) {
    schedulePolling(poll, 700);
  }
  
  /**
   * Synchronized because it runs both on the main thread and on the timer thread through pollSteps
   * and applyActivity.
   */
  synchronized void schedulePolling(boolean poll, long period) {
    // allow long polling when screen off
    if (!screenOn)
      period = 5000;

    // if nothing to do, return
    if (pollTimer != null && poll && pollPeriod == period)
      return;

    // polling occurs because pollTimer != null
    // stop polling if necessary
    if (pollTimer != null) {
      pollTimer.cancel();
      pollTimer = null;
    }

    pollPeriod = period;

    // start polling if necessary
    if (poll) {
      pollTimer = new Timer();
      pollTimer.scheduleAtFixedRate(new StepPollTask(this), 200l,
          pollPeriod);
    }
  }

  public void startStepDetection() {
    enabled = true;
    stepCounter.enable();

    // commit writes synchronously, so the flag is stored before polling restarts and a later
    // onCreate reads it back.
    SharedPreferences state = getSharedPreferences("stepDetector",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = state.edit();
    edit.putBoolean("isEnabled", true);
    edit.commit();

    setPolling(true);
  }

  public void stopStepDetection() {
    enabled = false;
    stepCounter.disable();

    SharedPreferences state = getSharedPreferences("stepDetector",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = state.edit();
    edit.putBoolean("isEnabled", false);
    edit.commit();

    setPolling(false);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    stepCounter = ((CounterApplication) getApplicationContext()).getStepCounter();

    SharedPreferences prefs = PreferenceManager
        .getDefaultSharedPreferences(this);
    String sensitivity = prefs.getString("prefSensitivity", "standard");
    stepCounter.setSensitivity(sensitivity);

    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    // register the step counter as accelerometer listener
    sensorManager.registerListener((SensorEventListener) stepCounter,
        stepSensor, currentSensorDelay);

    // Read before scheduling so a service created with the screen off starts at the 5 s period.
    screenOn = DeviceUtils.isScreenOn(this);
    // Polling already starts here. startStepDetection then asks for the same period and returns
    // early, while stopStepDetection cancels the timer.
    this.schedulePolling(true, 700);

    // load enabled state from preferences
    SharedPreferences state = this.getSharedPreferences("stepDetector",
        MODE_PRIVATE);
    // Defaults to enabled when nothing has been saved yet.
    enabled = state.getBoolean("isEnabled", true);
    if (enabled)
      startStepDetection();
    else
      stopStepDetection();

    // setup broadcast receivers
    screenReceiver = new ScreenStateReceiver(this);
    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    registerReceiver(screenReceiver, filter);
  }

  @Override
  public void onDestroy() {
    this.setPolling(false);
    if (!sensorLocked)
      sensorManager.unregisterListener((SensorEventListener) stepCounter);

    unregisterReceiver(screenReceiver);

    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    final String action = (intent != null) ? intent.getAction() : null;

    Log.d("StepDetector", "onStartCommand: " + action);

    // STOP and START save the new state and set whether the system restarts the service. WAKE_UP
    // does nothing beyond the creation that starting the service already caused.
    if (action != null && action.equals("com.ixlalor.quantiscounter.StepDetectorService.STOP")) {
      stopStepDetection();
      return Service.START_NOT_STICKY;
    }

    else if (action != null && action.equals("com.ixlalor.quantiscounter.StepDetectorService.START")) {
      startStepDetection();
      return Service.START_STICKY;
    }

    // tell the service to wake up
    else if (action != null && action.equals("com.ixlalor.quantiscounter.StepDetectorService.WAKE_UP")) {
      // nothing to do
      return Service.START_STICKY;
    }

    // tell the service to go to sleep
    else if (action != null && action.equals("com.ixlalor.quantiscounter.StepDetectorService.GO_TO_SLEEP")) {
      // Stops the service without touching the saved enabled flag, so the next onCreate resumes
      // the previous state.
      this.stopSelf();
      return Service.START_NOT_STICKY;
    }

    // Reached for unknown actions and for the null intent the system passes when restarting a
    // sticky service.
    return super.onStartCommand(intent, flags, startId);
  }
}
