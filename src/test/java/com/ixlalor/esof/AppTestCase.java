package com.ixlalor.esof;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import com.ixlalor.esof.science.StepsService;
import com.ixlalor.esof.utils.KeyValueDb;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Waits for the app's cloud sync before and after each test, and resets the static state that
 * outlives a test inside the Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    public static void awaitCloudSync() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("CloudSync")) {
                thread.join(30000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the up arrow that the action bar shows; fails when none is shown. */
    public static void pressUp(Activity activity) {
        ArrayList<View> shown = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(shown,
                activity.getString(android.support.v7.appcompat.R.string.abc_action_bar_up_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, shown.size());
        shown.get(0).performClick();
    }

    /** The latest broadcast with this action, or null. */
    public static Intent lastBroadcast(String action) {
        List<Intent> broadcasts = shadowOf(App.instance).getBroadcastIntents();
        for (int i = broadcasts.size() - 1; i >= 0; i--) {
            if (action.equals(broadcasts.get(i).getAction())) {
                return broadcasts.get(i);
            }
        }
        return null;
    }

    @Before
    public void awaitStart() throws Exception {
        awaitCloudSync();
    }

    @After
    public void resetStatics() throws Exception {
        awaitCloudSync();
        Field instances = KeyValueDb.class.getDeclaredField("instances");
        instances.setAccessible(true);
        Field database = KeyValueDb.class.getDeclaredField("database");
        database.setAccessible(true);
        Map<String, KeyValueDb> open = (Map<String, KeyValueDb>) instances.get(null);
        for (KeyValueDb db : open.values()) {
            ((SQLiteDatabase) database.get(db)).close();
        }
        open.clear();
        App.favoritesChanged = false;
        // The app's handler ends the process: no stray thread of a finished test may reach it.
        Thread.setDefaultUncaughtExceptionHandler(null);
        StepsService.wakeLock = null;
    }
}
