/*
 * Obtains a push registration ID and reports it, with the device ID, to a notification web
 * service. registerWithCloud drives the flow. It reuses the ID cached in the private "gcm"
 * preferences when that ID was saved under the current app version. Otherwise it requests a new ID
 * through registerWithGcm and stores it. It then sends a GET request through SyncJsonRequester and
 * reads the JSON reply. The gcmClient object is created lazily and shared through a static field.
 */
package com.ixlalor.esof.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class GcmRegistrar {
    /**
     * Created on the first registration attempt and reused by later calls.
     */
    static com.google.android.gms.b.a gcmClient;
    static AtomicInteger requestCount = new AtomicInteger();

    /**
     * Returns the stored ID, or an empty string when none is stored or when it was saved under a
     * different versionCode than the running app, which forces a fresh registration after an
     * update.
     */
    public static String getRegistrationId(Context context) {
        String result = "";
        SharedPreferences prefs = getPreferences(context);
        result = prefs.getString("gcmRegId", "");
        if (!result.isEmpty()) {
            int oldVersion = prefs.getInt("gcmAppVersion", -1);
            if (oldVersion != DeviceUtils.getAppVersionCode(context)) {
                Logger.warn("Gcm", "getRegistrationId: App version changed");
                result = "";
            }
        }
        return result;
    }

    /**
     * Saves the ID together with the current versionCode, the value getRegistrationId later
     * compares against.
     */
    static void storeRegistrationId(Context context, String regId) {
        SharedPreferences prefs = getPreferences(context);
        int appVersion = DeviceUtils.getAppVersionCode(context);
        Logger.warn("Gcm", "storeRegistrationId: Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("gcmRegId", regId);
        editor.putInt("gcmAppVersion", appVersion);
        editor.commit();
    }

    /**
     * Returns true only when the server answers 200 and its JSON has a true "status" field; a
     * failed registration, an offline device or any other status gives false. The call blocks,
     * including a possible 5-second retry sleep inside SyncJsonRequester.
     */
    public static boolean registerWithCloud(Context context) {
        Logger.info("Gcm", "registerWithCloud");
        String regId = getRegistrationId(context);
        if (regId.isEmpty()) {
            Logger.info("Gcm", "registerWithCloud: Registration ID is empty --> Registering with Google");
            // An empty result means registration failed or the device is an emulator; nothing is
            // stored then, so the next call tries again.
            regId = registerWithGcm(context);
            if (regId.isEmpty()) {
                Logger.info("Gcm", "registerWithCloud: Registration failed");
                return false;
            }
            else {
                storeRegistrationId(context, regId);
            }
        }

        Logger.info("Gcm", "registerWithCloud: Registering with Example Events");
        final String api_key = "YOUR_API_KEY";
        // A null body makes SyncJsonRequester send a GET, so the device ID and registration ID
        // travel only in the query string.
        String url = "https://www.events.example/api/notifications/?api_key=" + api_key +
                "&device_id=" + DeviceUtils.getDeviceId(context) + "&type=android&device_token=" +
                regId;
        Logger.info("Gcm", "push_url: " + url);
        JsonRequest request = new JsonRequest(url, null);
        SyncJsonRequester requester = new SyncJsonRequester(context);
        JsonResponse response = requester.execute(request);
        boolean result = false;
        // Any non-200 status, including 503 when offline or -1 after an exception, is logged and
        // leaves the result false.
        if (response.status != 200) {
            Logger.error("Gcm", "registerWithCloud: " + response.message);
        }
        else {
            Logger.info("Gcm", "registerWithCloud: Result payload: " + response.json.toString());

            Logger.info("Gcm", "registerWithCloud: Push test URL is " +
                    "https://www.events.example/api/push_notification?" +
                    "api_key=" + api_key + "&title=Hello&details=World&device_id=" +
                    DeviceUtils.getDeviceId(context));

            // A missing or unreadable "status" field gives false.
            result = response.json.getBoolean("status", false);
        }

        return result;
    }

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
    }

    /**
     * Returns the string gcmClient yields for the sender ID, or an empty string on an emulator or
     * when the call throws IOException. It also records the outcome as the "gcmRegisted" flag in
     * the default shared preferences, a separate file from the "gcm" preferences used elsewhere
     * here.
     */
    static String registerWithGcm(Context context) {
        String result = "";
        if (DeviceUtils.isEmulator()) {
            Logger.debug("Gcm", "registerWithGcm: Can't register on emulator");
        }
        else {
            try {
                if (gcmClient == null) {
                    gcmClient = com.google.android.gms.b.a.a(context);
                }
                result = gcmClient.a("YOUR_GCM_SENDER_ID");
                PreferenceManager.getDefaultSharedPreferences(context).edit().
                        putBoolean("gcmRegisted", true).commit();
                Logger.info("Gcm", "registerWithGcm: Device registered, ID is " + result);
            }
            catch (IOException e) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().
                        putBoolean("gcmRegisted", false).commit();
                Logger.error("Gcm", "registerWithGcm: Failed to register device: " + e.getLocalizedMessage());
            }
        }
        return result;
    }


}
