package com.ixlalor.quantiscounter;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class DeviceUtils {

	/**
	 * Only the product names "google_sdk" and "sdk" are treated as emulators.
	 */
	public static boolean isEmulator() {
		return "google_sdk".equals(Build.PRODUCT)
				|| "sdk".equals(Build.PRODUCT);
	}

	/**
	 * Return whether the screen is turned on by calling the PowerManager
	 */
	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

}
