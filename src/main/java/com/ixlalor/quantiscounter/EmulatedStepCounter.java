/*
 * Produces fake steps on a timer instead of reading the sensor. The ticker first calls tick 5 s
 * after construction and then about once a second, adding one step per tick. tickCount follows a
 * repeating 350-tick script: walking for ticks 1–99, running for 100–179, walking for 180–254,
 * then idle with no steps until it wraps to 0 at 350.
 */
package com.ixlalor.quantiscounter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Step emulator used on the Android emulator instead of the accelerometer
 */
public class EmulatedStepCounter implements SensorEventListener, StepCounter {
	private String activity = "idle";
	private int tickCount = 0;
	/**
	 * Handler() binds to the Looper of the constructing thread, so ticks run on that thread.
	 */
	Handler handler = new Handler();
	long stepInterval = 350000000;
	int stepCount = 0;
	Runnable ticker = new EmulatedStepTicker(this);
	private boolean enabled = true;

	public EmulatedStepCounter() {
		handler.postDelayed(ticker, 5000);
	}

	private void setActivity(String activity) {
		if (!this.activity.equals(activity)) {
			this.activity = activity;
		}
	}

	final void tick() {
		if (!enabled)
			return;

		// Steps stop once tickCount reaches 255, so each cycle yields 255 steps.
		if (tickCount < 255) {
			synchronized (this) {
				stepCount += 1;
			}
		}
		tickCount++;

		if (tickCount == 1) {
			setActivity("walking");
			stepInterval = 350000000;
		} else if (tickCount == 100) {
			setActivity("running");
			stepInterval = 200000000;
		} else if (tickCount == 180) {
			setActivity("walking");
			stepInterval = 350000000;
		} else if (tickCount == 255) {
			setActivity("idle");
		} else if (tickCount == 350) {
			tickCount = 0;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Do nothing, steps are emulated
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
	}

	@Override
	public String getActivity() {
		return activity;
	}

	@Override
	public void enable() {
		enabled = true;
	}

	@Override
	public void disable() {
		enabled = false;
	}
}
