package com.ixlalor.quantiscounter;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Feeds accelerometer readings: a reading of z alone has the squared magnitude z * z. */
public class Sensors {
    public static final Sensor ACCELEROMETER = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    public static void feed(SensorEventListener listener, float z, long millis) {
        listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ACCELEROMETER)
                .setValues(new float[] {0, 0, z}).setTimestamp(millis * 1000000L).build());
    }

    /** Peaks from low to high, one every period ms from start; returns the time after them. */
    public static long walk(SensorEventListener listener, int peaks, float high, float low, long start, long period) {
        long t = start;
        for (int i = 0; i < peaks; i++) {
            feed(listener, high, t + period / 2);
            feed(listener, low, t + period);
            t += period;
        }
        return t;
    }
}
