/*
 * Feeds synthetic readings to the accelerometer step counter to check its peak threshold, minimum
 * interval, sensitivity names and walking, running and idle states. Each such counter first gets
 * one rest reading of 9.81 at time 0. The last test checks that an emulator build gets an emulated
 * counter whose activity follows the main looper's clock.
 */
package com.ixlalor.quantiscounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.ixlalor.esof.AppTestCase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class CountersTest extends AppTestCase {

    static AccelerometerStepCounter counter(String sensitivity) {
        AccelerometerStepCounter counter = new AccelerometerStepCounter();
        counter.setSensitivity(sensitivity);
        Sensors.feed(counter, 9.81f, 0);
        return counter;
    }

    @Test
    public void accelerometerCountsPeaksAboveTheThresholdAtAMinimumInterval() {
        AccelerometerStepCounter counter = counter("standard");
        assertEquals("idle", counter.getActivity());
        // Three peaks 400 ms apart make walking and end at t = 1200.
        long t = Sensors.walk(counter, 3, 12f, 9.81f, 0, 400);
        assertEquals("walking", counter.getActivity());
        // These two peaks, at 1300 and 1500, are 200 ms apart and only one of them counts: 3 + 1 =
        // 4.
        Sensors.walk(counter, 2, 12f, 9.81f, t, 200);
        assertEquals(4, counter.consumeStepCount());
        assertEquals(0, counter.consumeStepCount());
        // A disabled counter ignores later readings.
        counter.disable();
        Sensors.walk(counter, 3, 12f, 9.81f, 3000, 400);
        assertEquals(0, counter.consumeStepCount());
    }

    @Test
    public void sensitivityNamesSetTheThreshold() {
        // From rest (9.81), a peak of 11.5 changes the squared magnitude by 36: under the standard 40.
        String[] names = {"mostSensitive", "moreSensitive", "standard", "lessSensitive", "leastSensitive", "unknown"};
        // Each pair brackets a name's threshold; the unknown name behaves like standard.
        float[] justCounted = {10.5f, 11.1f, 11.8f, 12.4f, 13.0f, 11.8f};
        float[] justIgnored = {10.2f, 10.9f, 11.5f, 12.2f, 12.8f, 11.5f};
        for (int i = 0; i < names.length; i++) {
            AccelerometerStepCounter counter = counter(names[i]);
            Sensors.walk(counter, 2, justCounted[i], 9.81f, 0, 400);
            assertEquals(names[i], 2, counter.consumeStepCount());
            // The second walk's first peak, at 1200, comes well after the first walk's last, at
            // 600.
            Sensors.walk(counter, 2, justIgnored[i], 9.81f, 1000, 400);
            assertEquals(names[i], 0, counter.consumeStepCount());
        }
    }

    @Test
    public void runningShortensTheIntervalAndThreeQuietSecondsMeanIdle() {
        AccelerometerStepCounter counter = counter("standard");
        // Squared magnitudes of 400 and 225 average above 300: running.
        long t = Sensors.walk(counter, 10, 20f, 15f, 0, 300);
        assertEquals("running", counter.getActivity());
        counter.consumeStepCount();
        // Four peaks 300 ms apart all count while running.
        t = Sensors.walk(counter, 4, 20f, 15f, t, 300);
        assertEquals(4, counter.consumeStepCount());
        // Forty rest readings 200 ms apart give 8 s of quiet, enough to fall back to idle.
        for (int i = 1; i <= 40; i++) {
            Sensors.feed(counter, 9.81f, t + 200 * i);
        }
        assertEquals("idle", counter.getActivity());
    }

    @Test
    public void emulatorBuildTicksEmulatedSteps() {
        String product = Build.PRODUCT;
        // Build.PRODUCT sdk makes the application hand out an EmulatedStepCounter. The finally
        // block restores the real value for other tests.
        ReflectionHelpers.setStaticField(Build.class, "PRODUCT", "sdk");
        StepCounter counter;
        try {
            counter = new CounterApplication().getStepCounter();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "PRODUCT", product);
        }
        assertTrue(counter instanceof EmulatedStepCounter);
        // At 5 s, 104 s, 184 s and 279 s into the run the activity is walking, running, walking
        // and idle, with 255 steps emulated by the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("walking", counter.getActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(99));
        assertEquals("running", counter.getActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(80));
        assertEquals("walking", counter.getActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        assertEquals("idle", counter.getActivity());
        assertEquals(255, counter.consumeStepCount());
        counter.disable();
        // After disable, 100 more seconds add no steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals(0, counter.consumeStepCount());
    }
}
