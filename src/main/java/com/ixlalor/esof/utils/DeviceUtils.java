/*
 * Static helpers that read device and app state: a persistent random install ID, the locale
 * language, running services, the installed version code, emulator detection and network
 * reachability. Each method stands alone, and GcmRegistrar and SyncJsonRequester call several of
 * them.
 */
package com.ixlalor.esof.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {
    /**
     * Returns a random UUID created on the first call and kept in the private "steps" preferences,
     * so later calls return the same string until app data is cleared.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("steps", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("deviceId", id);
            // commit writes synchronously, so the ID is on disk before it is returned.
            ed.commit();
        }
        return id;
    }

    public static boolean isDanish() {
        return Locale.getDefault().getLanguage().equals("da");
    }

    /**
     * True only when a running service's class name equals name exactly; it scans every running
     * service that ActivityManager reports.
     */
    public static boolean isServiceRunning(Context context, String name) {
        boolean result = false;
        ActivityManager manager =
                (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info :
             manager.getRunningServices(Integer.MAX_VALUE)) {
            if (name.equals(info.service.getClassName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static int getDanishFlag() {
        return isDanish() ? 1 : 0;
    }

    /**
     * Returns this package's versionCode, or 0 if the package manager cannot find the package.
     */
    public static int getAppVersionCode(Context context) {
        int result = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {}
        return result;
    }

    public static boolean isEmulator() {
        // Checks only the Build.PRODUCT values "google_sdk" and "sdk"; any other product value
        // gives false.
        return "google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives false, and a connection that is still being set up counts as
        // online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
