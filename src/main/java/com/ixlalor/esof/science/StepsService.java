/*
 * Background service that counts walking steps reported by a separate step detector service and
 * manages its own sleep cycle. Step and activity broadcasts arrive through StepEventReceiver.
 * Bursts under ten steps are only shown as ghost steps, while longer walks are added to the trip
 * and lifetime totals. After idle periods, a ten-second timer puts the detector to sleep, sets a
 * one-shot alarm and stops this service; RtcAlarm later restarts it. Each start command acquires a
 * shared wake lock, which onDestroy releases.
 */
package com.ixlalor.esof.science;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;

import com.ixlalor.esof.utils.DeviceUtils;
import com.ixlalor.esof.utils.Logger;
import com.ixlalor.esof.utils.TimeUtils;
import com.ixlalor.quantiscounter.StepDetectorService;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class StepsService extends Service {
    /**
     * Number of steps accumulated since the last reset
     */
    int tripSteps = 0;
    BroadcastReceiver stepsReceiver;
    BroadcastReceiver timeReceiver;
    Timer pollTimer = null;
    Timer wakeTimer = null;
    Timer sleepTimer = null;
    /**
     * Last activity reported by the detector; "idle" means no walking.
     */
    String activityState = "idle";
    String deviceId;
    RtcAlarm alarm = new RtcAlarm();
    StepTotals totals;
    /**
     * Steps of the current walk up to the point it first reaches ten; reset to 0 when the activity
     * turns idle.
     */
    int pendingSteps = 0;
    /**
     * When false, step and activity events are ignored and periodic wake-ups are spaced two hours
     * apart.
     */
    boolean isCounting = true;
    long stepStartSeconds;
    /**
     * Set once any steps have been counted since this instance was created; it shortens the next
     * sleep to three seconds.
     */
    Boolean stepsFlushed = false;
    /**
     * True between the ACTIVITY_RESUMED and ACTIVITY_PAUSED commands; while counting, it keeps
     * scheduleSleep from arming the timer.
     */
    boolean activityVisible = false;
    /**
     * Static, so the lock outlives a single service instance; it is created once and reused by
     * later instances in the same process.
     */
    public static PowerManager.WakeLock wakeLock = null;    
    /**
     * Guards against arming a second sleep timer; cleared by cancelSleep.
     */
    boolean sleepScheduled = false;
    /**
     * goToSleep keeps rescheduling while this is nonzero.
     */
    int wakeupLockCount = 0;
    ScreenReceiver screenReceiver = null;

    /* Broadcast */

    public void startDetector() {
        isCounting = true;
        Intent i = new Intent(this, StepDetectorService.class);
        i.setAction("com.ixlalor.quantiscounter.StepDetectorService.START");
        this.startService(i);        
    }
    
    /**
     * The ghost count lets the UI show steps that are not yet counted; 0 clears that display.
     */
    void broadcastSteps(int ghostSteps) {
        Intent i = new Intent(getPackageName() + ".StepsService.STEPS");
        i.putExtra("EXTRA_GHOST_STEPS", ghostSteps);
        sendBroadcast(i);
    }

    /* Event handlers */
    
    public void onStepEvent(Intent intent) {
        // Events are dropped entirely while counting is stopped.
        if (isCounting == true) {
            String action = intent.getAction();
            if (action.equals("com.ixlalor.quantiscounter.StepDetectorService.STEPING_ACTIVITY_CHANGED")) {
                String activity = intent.getStringExtra("EXTRA_STEPING_ACTIVITY");
                setActivityState(activity);
            }
            else if (action.equals("com.ixlalor.quantiscounter.StepDetectorService.STEPS_DETECTED")) {
                int nbSteps = intent.getIntExtra("EXTRA_STEP_COUNT", 0);
                addSteps(nbSteps);
            }
        }
    }
    
    public void setActivityState(String newState) {
        // Leaving any non-idle state, even for another non-idle one, resets the trip count.
        if (!this.activityState.equals("idle") && tripSteps > 0) {
            clearTripSteps();
        }
        
        // Idle is the point where the service may sleep; any other state cancels a pending sleep
        // and records the walk's start time in seconds.
        if (newState.equals("idle")) {
            // We ignore any trailing steps in ghost mode
            this.pendingSteps = 0;
            // Clear ghost step counter on activity UI, if visible
            broadcastSteps(0);
            scheduleSleep();
        } else {
            cancelSleep();
            stepStartSeconds = TimeUnit.MILLISECONDS.toSeconds(TimeUtils.nowMillis());
        }
        
        this.activityState = newState;
    }
    
    public void stopCounting() {
        isCounting = false;
        // isCounting is cleared first, so events arriving after this are ignored.
        setActivityState("idle");
        Intent i = new Intent(this, StepDetectorService.class);
        i.setAction("com.ixlalor.quantiscounter.StepDetectorService.STOP");
        this.startService(i);
    }
    
    /**
     * Adds detected steps. Until a walk has 10 steps, they are only
     * broadcast as ghost steps and not counted.
     */
    public void addSteps(int steps) {        
        // Example: pending 6 plus 3 new steps make 9, which stays ghost. Then 2 more make 11:
        // pending becomes 11, trip is set to 11 and 11 go to the totals. Later, 4 steps add
        // straight to trip (15) and to the totals.
        if (pendingSteps + steps < 10) {
            pendingSteps += steps;
            broadcastSteps(this.pendingSteps);
        } else {    
            if (this.pendingSteps < 10) {
                this.pendingSteps += steps;
                this.tripSteps = this.pendingSteps;
                totals.addSteps(this.pendingSteps);
            } else {            
                this.tripSteps += steps;
                totals.addSteps(steps);
            }      
            // Any counted step cancels a pending sleep and clears the ghost display.
            cancelSleep();            
            stepsFlushed = true;
            broadcastSteps(0);
        }
    }

    void shutDownDetector() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        
        Intent i = new Intent(this, StepDetectorService.class);
        i.setAction("com.ixlalor.quantiscounter.StepDetectorService.GO_TO_SLEEP");
        this.startService(i);        
        // The detector is put to sleep and this service stops, with an alarm 1000 ms later to
        // start it again.
        alarm.scheduleAlarm(this, 1000, 0, ".StepsService.WAKE_UP");
        stopSelf();        
    }
    
    void goToSleep() {
        // While held, sleep is pushed back by another ten seconds instead of happening now.
        if (wakeupLockCount != 0) {
            Logger.info("StepsService", "goToSleep: wakeupLock is still on hold");

            // Still on hold, so schedule the sleep again
            cancelSleep();
            scheduleSleep();
        } else {                    
            if (sleepTimer != null) {
                sleepTimer.cancel();
                sleepTimer = null;
            }
                    
            Intent i = new Intent(this, StepDetectorService.class);
            i.setAction("com.ixlalor.quantiscounter.StepDetectorService.GO_TO_SLEEP");
            this.startService(i);
            
            long wakeAfterMilis;                    
                  
            // Wake-up delay: 2 h (7,200,000 ms) when paused, 3 s after counted steps or with the
            // screen on, and 7 s otherwise.
            if (isCounting == false) {
                Logger.info("StepsService", "goToSleep: Step counting is paused, very long sleep");
                // In stop mode sleep 2 hours and wake briefly to check on that pause status
                wakeAfterMilis = 2000 * 60 * 60;
            } else if (stepsFlushed == true) {
                // Steps were counted since the service started, use a short delay
                wakeAfterMilis = 3000;
            } else {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (pm.isScreenOn()) {
                    wakeAfterMilis = 3000;
                }
                else {
                    wakeAfterMilis = 7000;
                }
            }
            
            // Request code 0 keeps this one-shot wake-up separate from the periodic alarm, which
            // uses code 5.
            alarm.scheduleAlarm(this, wakeAfterMilis, 0, ".StepsService.WAKE_UP");
            stopSelf();
        }
    }
    
    void scheduleSleep() {
        if (sleepScheduled) {
            Logger.info("StepsService", "scheduleSleep: sleep is already scheduled ");
            return;
        }
        
        // While counting, the visible UI keeps the service from scheduling sleep, so the detector
        // keeps running.
        if (activityVisible && isCounting) {
            Logger.info("StepsService", 
                    "scheduleSleep: Activity is visible and isCounting, don't schedule sleep");
            return;
        }
        
        Logger.info("StepsService", "scheduleSleep: Scheduling sleep ");
        // Cancels any leftover timer before creating a new ten-second one; SleepTask then calls
        // goToSleep on the timer thread.
        cancelSleep();
        sleepTimer = new Timer();
        sleepTimer.schedule(new SleepTask(this), 10000);
        sleepScheduled = true;
    }
    
    void cancelSleep() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }        
        // Clearing the flag lets the next scheduleSleep arm a new timer.
        sleepScheduled = false;
    }
    
    /**
     * Handles the RESET_TRIP command
     */
    void resetTrip() {
        this.tripSteps = 0;
    }
    
    void clearTripSteps() {
    	this.tripSteps = 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    /**
     * Initializes the service
     */
    @Override
    public void onCreate() {
        super.onCreate();

        Logger.info("StepsService", "onCreate");

        deviceId = DeviceUtils.getDeviceId(this);

        totals = new StepTotals(this);

        // Set up receiver of step count broadcasts
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixlalor.quantiscounter.StepDetectorService.STEPS_DETECTED");
        filter.addAction("com.ixlalor.quantiscounter.StepDetectorService.STEPING_ACTIVITY_CHANGED");
        stepsReceiver = new StepEventReceiver(this);
        // Registered here and unregistered in onDestroy; the three receivers route step, screen
        // and time events back to this instance.
        this.registerReceiver(stepsReceiver, filter);

        screenReceiver = new ScreenReceiver(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        this.registerReceiver(screenReceiver, intentFilter);
        
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeReceiver = new TimeChangeReceiver(this);
        this.registerReceiver(timeReceiver, timeFilter);
        
        stepsFlushed = false;
        
        Intent i = new Intent(this, StepDetectorService.class);
        i.setAction("com.ixlalor.quantiscounter.StepDetectorService.WAKE_UP");
        // The detector is woken on every service creation, before the saved enabled flag is read.
        this.startService(i);
        
        // The flag defaults to true when it was never saved.
        isCounting = this.getSharedPreferences("stepDetector", Context.MODE_PRIVATE).getBoolean("isEnabled", true);
        
        // Periodic alarm with request code 5: every 10 minutes (600,000 ms) while counting, every
        // 2 hours while paused.
        if (isCounting) {
            // Wake up every ten minutes  
            alarm.scheduleAlarm(this, 1000 * 60 * 10, 5, ".StepsService.WAKE_UP_PERIODICALLY");
            // Start the step detector; while counting is paused it stays stopped
            startDetector();
        } else {
            // Wake up every two hours
            alarm.scheduleAlarm(this, 1000 * 60 * 60 * 2, 5, ".StepsService.WAKE_UP_PERIODICALLY");
        }
    }
    
    @Override
    public void onDestroy() {
        Logger.info("StepsService", "onDestroy");
        clearTripSteps();
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (wakeTimer != null) {
            wakeTimer.cancel();
        }
        unregisterReceiver(stepsReceiver);
        unregisterReceiver(screenReceiver);
        unregisterReceiver(timeReceiver);
        // The static lock is released only if it is still held; errors are logged, not thrown.
        if (wakeLock != null && wakeLock.isHeld()) {
            try {wakeLock.release();} catch (Throwable th) {
                Logger.info("StepsService", "onDestroy: " + th.getLocalizedMessage());
            }
        }
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
       
        String action = null;
        
        // A sticky restart can deliver a null intent, which leaves the action null and runs no
        // command.
        if (intent != null) {
            action = intent.getAction();
        }

        // Acquire wake lock, it is released when the service is destroyed
        if (StepsService.wakeLock == null) {
            Logger.info("StepsService", 
                    "onStartCommand: wakelock is null, so create one");
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            StepsService.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, 
                    "com.ixlalor.steps");
        }
        
        // Acquired without a timeout, so it stays held until onDestroy releases it.
        if (StepsService.wakeLock.isHeld() == false) {
            Logger.info("StepsService", "onStartCommand: Acquiring wake lock");
            try {
                wakeLock.acquire();
            } catch (Throwable th) {
                Logger.info("StepsService", "onStartCommand: " + th.getLocalizedMessage());
            }
        }
        
        // Any command should be a good reason to start sleep-timer
        this.scheduleSleep();
        
        if (action != null) {
            String prefix = getPackageName();
            // Commands are the package name plus a suffix; an unknown action only gets the sleep
            // scheduling above.
            if (action.equals(prefix + ".StepsService.STOP")) {
                stopCounting();
                // allow a few seconds in case another command is received, before shutting down
                this.scheduleSleep();
            } else if (action.equals(prefix + ".StepsService.START")) {
                // START cancels the sleep armed just above, so the detector can run.
                startDetector();
                cancelSleep();
            }
            else if (action.equals(prefix + ".StepsService.RESET_TRIP")) {
                resetTrip();
            }
            else if (action.equals(prefix + ".StepsService.UPDATE")) {
                broadcastSteps(0);
            }
            else if (action.equals(prefix + ".StepsService.WAKE_UP")) {
                // Nothing else to do
            }
            else if (action.equals(prefix + ".StepsService.WAKE_UP_PERIODICALLY")) {
                // Renews the periodic alarm with the interval that matches the current counting
                // state.
                if (isCounting == true) {
                    // Wake up every ten minutes  
                    alarm.scheduleAlarm(this, 1000 * 60 * 10, 5, ".StepsService.WAKE_UP_PERIODICALLY");
                } else {
                    // Wake up every two hours
                    alarm.scheduleAlarm(this, 1000 * 60 * 60 * 2, 5, ".StepsService.WAKE_UP_PERIODICALLY");
                }
            }
            else if (action.equals(prefix + ".StepsService.ACTIVITY_RESUMED")) {
                // While the UI is visible the sleep timer is cancelled; pausing re-arms it.
                activityVisible = true;
                cancelSleep();
            }
            else if (action.equals(prefix + ".StepsService.ACTIVITY_PAUSED")) {
                activityVisible = false;
                scheduleSleep();
            }
        }
  
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
