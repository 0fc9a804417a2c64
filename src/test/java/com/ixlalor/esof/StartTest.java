package com.ixlalor.esof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ixlalor.esof.events.FavoritesFragment;
import com.ixlalor.esof.events.OrganizerDetail;
import com.ixlalor.esof.events.ProgrammeFragment;
import com.ixlalor.esof.maps.Map;
import com.ixlalor.esof.science.ScienceFragment;
import com.ixlalor.esof.science.StepsService;
import com.ixlalor.esof.utils.DeviceUtils;
import com.ixlalor.esof.utils.ExceptionHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * Checks the launcher's tabs and start-up work, the organizer web page's back and up handling, and
 * the science tab's content online and offline.
 */
public class StartTest extends AppTestCase {

    /**
     * Runs the pending fragment transaction that the tab's listener queued, so the container
     * already holds the tab's fragment when it is looked up.
     */
    static Fragment selectTab(MainActivity activity, int index) {
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.selectTab(actionBar.getTabAt(index));
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main);
    }

    @Test
    public void launcherShowsFourTabsAndStartsTheAppsParts() {
        MainActivity activity = launch();
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals(4, actionBar.getTabCount());
        String[] titles = {"Programme", "Favorites", "Map", "Science"};
        Class[] fragments = {ProgrammeFragment.class, FavoritesFragment.class, Map.class, ScienceFragment.class};
        // Walks the tabs from last to first. Tab 0 is already selected at launch, and selecting it
        // again would reach onTabReselected, which replaces nothing.
        for (int i = 3; i >= 0; i--) {
            assertEquals(titles[i], actionBar.getTabAt(i).getText());
            assertEquals(fragments[i], selectTab(activity, i).getClass());
        }
        // App.onCreate has built both models and installed the uncaught exception handler.
        assertTrue(App.instance.getEventsManager() != null && App.instance.getMapsManager() != null);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
        // The first service start is the resumed command that MainActivity.onResume sent during
        // setup.
        Intent command = shadowOf(App.instance).getNextStartedService();
        assertEquals(StepsService.class.getName(), command.getComponent().getClassName());
        assertEquals("com.ixlalor.esof.StepsService.ACTIVITY_RESUMED", command.getAction());
    }

    @Test
    public void organizerPageLoadsTheUrlBackWalksItsHistoryAndUpClosesIt() {
        Intent intent = new Intent(App.instance, OrganizerDetail.class)
                .putExtra("name", "Open Science Club").putExtra("url", "club.example/about");
        OrganizerDetail activity = Robolectric.buildActivity(OrganizerDetail.class, intent).setup().get();
        assertEquals("Open Science Club", activity.getTitle());
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webView));
        assertEquals("http://club.example/about", webView.getLastLoadedUrl());

        // With history, back goes one page back and keeps the activity open.
        webView.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        webView.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Without history, back makes no further goBack call.
        assertEquals(1, webView.getGoBackInvocations());
        pressUp(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scienceTabLoadsThePageOnlineAndTheNoNetworkTextOffline() {
        MainActivity activity = launch();
        Fragment science = selectTab(activity, 3);
        WebView webView = (WebView) science.getView().findViewById(R.id.scienceWebView);
        // The science page address carries this device's id as its device_id parameter.
        assertEquals("https://www.science-forum.example/?device_id=" + DeviceUtils.getDeviceId(activity),
                shadowOf(webView).getLastLoadedUrl());

        // Switching away and back replaces the fragment again, so the science view is created anew
        // after the network is taken away.
        selectTab(activity, 0);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the rebuilt view loads local data holding the no-network text
        // instead of the page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        science = selectTab(activity, 3);
        webView = (WebView) science.getView().findViewById(R.id.scienceWebView);
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("No network connection"));
    }
}
