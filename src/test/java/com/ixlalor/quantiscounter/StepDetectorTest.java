/*
 * Runs StepDetectorService under Robolectric with a shadow accelerometer and the app's step
 * counter as its sensor listener. It checks that counted steps and activity changes come out as
 * broadcasts from the poll timer. It also checks that commands switch counting and persist the
 * enabled flag in the stepDetector preferences, and that screen on and off re-register the counter
 * and pick the poll period.
 */
package com.ixlalor.quantiscounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;

import com.ixlalor.esof.App;
import com.ixlalor.esof.AppTestCase;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class StepDetectorTest extends AppTestCase {
    static final String PREFIX = "com.ixlalor.quantiscounter.StepDetectorService.";
    ServiceController<StepDetectorService> controller;
    StepDetectorService service;
    SensorManager sensors;
    SensorEventListener counter;

    @Before
    public void createDetector() {
        sensors = (SensorManager) App.instance.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before create so the service has an accelerometer to register the
        // counter with.
        shadowOf(sensors).addSensor(Sensors.ACCELEROMETER);
        controller = Robolectric.buildService(StepDetectorService.class).create();
        service = controller.get();
        counter = (SensorEventListener) App.instance.getStepCounter();
    }

    @After
    public void destroyDetector() {
        controller.destroy();
    }

    int command(String action) {
        // A null action gives an intent with no action; the return value is the start mode that
        // onStartCommand chooses.
        return service.onStartCommand(new Intent(action == null ? null : PREFIX + action), 0, 1);
    }

    @Test
    public void detectorCountsAccelerometerStepsAndBroadcastsThemOnItsPollTimer() throws Exception {
        assertTrue(shadowOf(sensors).hasListener(counter, Sensors.ACCELEROMETER));
        assertNotNull(service.pollTimer);
        Sensors.feed(counter, 9.81f, 0);
        Sensors.walk(counter, 12, 12f, 9.81f, 0, 400);
        int detected = 0;
        // The poll thread broadcasts the steps, then the activity change: wait for both.
        for (int i = 0; i < 50 && (detected < 12 || lastBroadcast(PREFIX + "STEPING_ACTIVITY_CHANGED") == null); i++) {
            Thread.sleep(100);
            // Recounts from scratch on each pass, summing EXTRA_STEP_COUNT over every broadcast so
            // far; broadcasts without it add 0.
            detected = 0;
            List<Intent> broadcasts = shadowOf(App.instance).getBroadcastIntents();
            for (int j = broadcasts.size() - 1; j >= 0; j--) {
                detected += broadcasts.get(j).getIntExtra("EXTRA_STEP_COUNT", 0);
            }
        }
        assertEquals(12, detected);
        assertEquals("walking", lastBroadcast(PREFIX + "STEPING_ACTIVITY_CHANGED").getStringExtra("EXTRA_STEPING_ACTIVITY"));
        // Walking with the screen on gives a sensor delay of 100000 and a 700 ms poll.
        assertEquals(100000, service.currentSensorDelay);
        assertEquals(700, service.pollPeriod);
    }

    @Test
    public void detectorKeepsItsEnabledStateAndSleepsOnCommand() {
        // STOP returns START_NOT_STICKY, saves isEnabled false and drops the poll timer, and later
        // readings count nothing.
        assertEquals(Service.START_NOT_STICKY, command("STOP"));
        assertFalse(App.instance.getSharedPreferences("stepDetector", Context.MODE_PRIVATE).getBoolean("isEnabled", true));
        assertEquals(null, service.pollTimer);
        Sensors.walk(counter, 3, 12f, 9.81f, 0, 400);
        assertEquals(0, App.instance.getStepCounter().consumeStepCount());

        // START undoes each of these and is sticky. WAKE_UP is sticky too and leaves the service
        // running, while GO_TO_SLEEP stops it.
        assertEquals(Service.START_STICKY, command("START"));
        assertTrue(App.instance.getSharedPreferences("stepDetector", Context.MODE_PRIVATE).getBoolean("isEnabled", false));
        assertNotNull(service.pollTimer);
        assertEquals(Service.START_STICKY, command("WAKE_UP"));
        assertFalse(shadowOf(service).isStoppedBySelf());
        command("GO_TO_SLEEP");
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void screenOffReRegistersTheCounterAndLengthensThePollPeriod() {
        // Unregistering first means hasListener afterwards proves the service registered the
        // counter again.
        sensors.unregisterListener(counter);
        App.instance.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idles 150 ms of main-looper time so work the broadcast posts within that window runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertFalse(service.screenOn);
        assertTrue(shadowOf(sensors).hasListener(counter, Sensors.ACCELEROMETER));
        service.applyActivity("walking");
        // With the screen off, walking polls every 5000 ms, against 700 with the screen on.
        assertEquals(5000, service.pollPeriod);

        sensors.unregisterListener(counter);
        App.instance.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(service.screenOn);
        assertTrue(shadowOf(sensors).hasListener(counter, Sensors.ACCELEROMETER));
        service.applyActivity("idle");
        // Screen on and idle gives a 1400 ms poll.
        assertEquals(1400, service.pollPeriod);
    }
}
