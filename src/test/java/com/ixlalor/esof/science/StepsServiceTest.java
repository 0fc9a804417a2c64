/*
 * Runs StepsService under Robolectric and checks what it tells StepDetectorService, how detector
 * broadcasts become ghost steps and counted totals, and the alarms it sets to sleep and wake. Each
 * test starts from a service created with ACTIVITY_RESUMED. detectorCommands drains the queue of
 * started services, so tests drain it first when only later commands matter. Commands and
 * broadcasts are followed by a main-looper idle so receivers and posted work have run before the
 * asserts.
 */
package com.ixlalor.esof.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import com.ixlalor.esof.App;
import com.ixlalor.esof.AppTestCase;
import com.ixlalor.quantiscounter.Sensors;
import com.ixlalor.quantiscounter.StepDetectorService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

public class StepsServiceTest extends AppTestCase {
    static final String DETECTOR = "com.ixlalor.quantiscounter.StepDetectorService.";
    static final String STEPS = "com.ixlalor.esof.StepsService.";
    ServiceController<StepsService> controller;
    StepsService service;

    @Before
    public void startSteps() {
        // After create and this first command the detector has been sent WAKE_UP then START, as
        // the first test checks.
        controller = Robolectric.buildService(StepsService.class,
                new Intent(App.instance, StepsService.class).setAction(STEPS + "ACTIVITY_RESUMED")).create().startCommand(0, 1);
        service = controller.get();
    }

    @After
    public void destroySteps() {
        service.cancelSleep();
        controller.destroy();
    }

    void command(String action) {
        // Calls onStartCommand directly with start id 2, then idles so whatever the command posts
        // has run.
        service.onStartCommand(new Intent(STEPS + action), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> detectorCommands() {
        List<String> actions = new ArrayList<String>();
        // Each getNextStartedService call removes its intent, so this empties the queue and
        // discards starts of other services.
        for (Intent i; (i = shadowOf(App.instance).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(StepDetectorService.class.getName())) {
                actions.add(i.getAction().replace(DETECTOR, ""));
            }
        }
        return actions;
    }

    static void detector(String action, String extra, Object value) {
        Intent intent = new Intent(DETECTOR + action);
        // Any value other than an Integer must be a String, or the cast throws.
        if (value instanceof Integer) {
            intent.putExtra(extra, (Integer) value);
        } else {
            intent.putExtra(extra, (String) value);
        }
        App.instance.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int ghostSteps() {
        Intent steps = lastBroadcast(STEPS + "STEPS");
        // -1 when no STEPS broadcast was sent or it lacks the extra.
        return steps == null ? -1 : steps.getIntExtra("EXTRA_GHOST_STEPS", -1);
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) App.instance.getSystemService(Context.ALARM_SERVICE));
    }

    static Intent alarmIntent(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    @Test
    public void detectorStepsShowAsGhostsUntilTheTenthAndThenCountIntoTheTotals() {
        assertEquals(List.of("WAKE_UP", "START"), detectorCommands());
        // Worked through: the 4 walking ghosts are dropped when activity turns idle. The next 7
        // stay ghosts with totals at 0. Three more reach 10, which moves them into the trip and
        // clears the ghosts. The next 2 count at once, so the totals are 7 + 3 + 2 = 12.
        detector("STEPING_ACTIVITY_CHANGED", "EXTRA_STEPING_ACTIVITY", "walking");
        detector("STEPS_DETECTED", "EXTRA_STEP_COUNT", 4);
        assertEquals(4, ghostSteps());
        detector("STEPING_ACTIVITY_CHANGED", "EXTRA_STEPING_ACTIVITY", "idle");
        assertEquals(0, ghostSteps());
        detector("STEPS_DETECTED", "EXTRA_STEP_COUNT", 7);
        assertEquals(7, ghostSteps());
        assertEquals(0, service.totals.getSteps());
        detector("STEPS_DETECTED", "EXTRA_STEP_COUNT", 3);
        assertEquals(0, ghostSteps());
        assertEquals(10, service.tripSteps);
        detector("STEPS_DETECTED", "EXTRA_STEP_COUNT", 2);
        // A new StepTotals reads 12 as well, so the count is not held only in the service's
        // instance.
        assertEquals(12, new StepTotals(App.instance).getSteps());
    }

    @Test
    public void theRealDetectorsStepsReachTheService() throws Exception {
        SensorManager sensors = (SensorManager) App.instance.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(Sensors.ACCELEROMETER);
        ServiceController<StepDetectorService> detector = Robolectric.buildService(StepDetectorService.class).create();
        SensorEventListener counter = (SensorEventListener) App.instance.getStepCounter();
        // The counter gets a rest reading, then 12 peaks 400 ms apart.
        Sensors.feed(counter, 9.81f, 0);
        Sensors.walk(counter, 12, 12f, 9.81f, 0, 400);
        // The detector reports from its own poll thread, so this sleeps and idles until the totals
        // reach 12, for at most 50 x 100 ms = 5 s.
        for (int i = 0; i < 50 && service.totals.getSteps() < 12; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        detector.destroy();
        assertEquals(12, service.totals.getSteps());
        assertEquals("walking", service.activityState);
    }

    @Test
    public void serviceObeysItsCommands() {
        detectorCommands();
        // STOP and START each reach the detector once and switch isCounting.
        command("STOP");
        assertFalse(service.isCounting);
        assertEquals(List.of("STOP"), detectorCommands());
        command("START");
        assertTrue(service.isCounting);
        assertEquals(List.of("START"), detectorCommands());
        service.addSteps(15);
        // RESET_TRIP zeroes only the trip; the 15 steps stay in the totals.
        command("RESET_TRIP");
        assertEquals(0, service.tripSteps);
        assertEquals(15, service.totals.getSteps());
        service.addSteps(3);
        command("UPDATE");
        assertEquals(0, ghostSteps());

        // PAUSED schedules a sleep and RESUMED cancels it.
        command("ACTIVITY_PAUSED");
        assertTrue(service.sleepScheduled);
        command("ACTIVITY_RESUMED");
        assertFalse(service.sleepScheduled);
        // Clearing older alarms makes the next scheduled one the periodic wake-up.
        alarms().getScheduledAlarms().clear();
        command("WAKE_UP_PERIODICALLY");
        ShadowAlarmManager.ScheduledAlarm periodic = alarms().getNextScheduledAlarm();
        assertEquals("com.ixlalor.esof.StepsService.WAKE_UP_PERIODICALLY", alarmIntent(periodic).getAction());
        // Ten minutes, 600000 ms, past the current elapsed time.
        assertEquals(SystemClock.elapsedRealtime() + 10 * 60 * 1000, periodic.triggerAtTime);
    }

    @Test
    public void countingPausedByTheDetectorStaysPausedWhenTheServiceIsRecreated() {
        // The detector's STOP leaves this flag false.
        App.instance.getSharedPreferences("stepDetector", Context.MODE_PRIVATE).edit().putBoolean("isEnabled", false).commit();
        // Recreates the service with the flag already false; draining in between drops the old
        // service's commands.
        destroySteps();
        detectorCommands();
        startSteps();
        assertFalse(service.isCounting);
        // WAKE_UP is still sent but START is not, unlike the default start in the first test.
        assertEquals(List.of("WAKE_UP"), detectorCommands());
    }

    @Test
    public void serviceSleepsAndWakesThroughRtcAlarm() {
        detectorCommands();
        alarms().getScheduledAlarms().clear();
        // Sends GO_TO_SLEEP, stops the service and sets a wake-up 3000 ms ahead.
        service.goToSleep();
        assertEquals(List.of("GO_TO_SLEEP"), detectorCommands());
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowAlarmManager.ScheduledAlarm wake = alarms().getNextScheduledAlarm();
        assertEquals(SystemClock.elapsedRealtime() + 3000, wake.triggerAtTime);

        // Delivering the alarm's own intent to RtcAlarm starts StepsService again with WAKE_UP.
        new RtcAlarm().onReceive(App.instance, alarmIntent(wake));
        Intent started = shadowOf(App.instance).getNextStartedService();
        assertEquals(StepsService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.ixlalor.esof.StepsService.WAKE_UP", started.getAction());
    }

    @Test
    public void timeChangeShutsTheServiceDownForASecond() {
        detectorCommands();
        alarms().getScheduledAlarms().clear();
        // A clock change takes the same sleep path, with a 1000 ms wake-up.
        App.instance.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("GO_TO_SLEEP"), detectorCommands());
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowAlarmManager.ScheduledAlarm wake = alarms().getNextScheduledAlarm();
        assertEquals("com.ixlalor.esof.StepsService.WAKE_UP", alarmIntent(wake).getAction());
        assertEquals(SystemClock.elapsedRealtime() + 1000, wake.triggerAtTime);
    }
}
