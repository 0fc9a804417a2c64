/*
 * Drives the programme, day, search, quick scroll, event detail and favorites screens on the
 * built-in programme. Helpers read list rows straight from the adapter and fetch menu items from
 * the action bar toolbar after the main looper has run. A row tap is turned into the EventDetail
 * it started.
 */
package com.ixlalor.esof.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andraskindler.quickscroll.QuickScroll;
import com.ixlalor.esof.App;
import com.ixlalor.esof.AppTestCase;
import com.ixlalor.esof.MainActivity;
import com.ixlalor.esof.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class ProgrammeTest extends AppTestCase {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static ListView list(android.app.Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static MenuItem menuItem(android.app.Activity activity, int id) {
        // Running the main looper first lets the pending menu build finish, so the toolbar's menu
        // holds current items and visibility.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        return toolbar.getMenu().findItem(id);
    }

    /** Taps the list row at position and opens the activity that the tap started, if any. */
    static EventDetail openRow(MainActivity activity, int position) {
        ListView list = list(activity);
        // Passes the position as the item id too. Header rows start no activity, so the result is
        // null for them.
        list.performItemClick(row(list, position), position, position);
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(EventDetail.class, started).setup().get();
    }

    @Test
    public void programmeListsTheDaysHoursWithHeadersAndEventRows() {
        ListView list = list(launch());
        // Eleven rows: each hour with events gets a header, and an event spanning several hours
        // appears under each, as the opening ceremony does under 09:00 and 10:00.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Saturday 21 Jun 09:00", text(row(list, 0), R.id.separator));
        View event = row(list, 1);
        assertEquals("Opening ceremony", text(event, R.id.textEventName));
        assertEquals("Type: Ceremony", text(event, R.id.textEventType));
        assertEquals("Organizer: Forum Office", text(event, R.id.textEventOrganizer));
        assertEquals("Venue: Main Hall", text(event, R.id.textEventArea));
        // The time line runs from start to end, with the hour written without a leading zero.
        assertTrue(text(event, R.id.textEventTime).matches("9:00.* - 11:00.*"));
        assertEquals("Saturday 21 Jun 10:00", text(row(list, 2), R.id.separator));
        assertEquals("Opening ceremony", text(row(list, 3), R.id.textEventName));
        assertEquals("Saturday 21 Jun 16:00", text(row(list, 9), R.id.separator));
    }

    @Test
    public void dayButtonsSwitchTheList() {
        MainActivity activity = launch();
        ((RadioButton) activity.findViewById(R.id.day22)).performClick();
        ListView list = list(activity);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Sunday 22 Jun 08:00", text(row(list, 0), R.id.separator));
        assertEquals("Microbes in the city", text(row(list, 1), R.id.textEventName));
        assertEquals("Sunday 22 Jun 20:00", text(row(list, 4), R.id.separator));
        assertEquals("Neutrino night", text(row(list, 5), R.id.textEventName));
    }

    @Test
    public void todaySelectsTodaysButtonAndScrollsPastNow() {
        MainActivity activity = launch();
        RadioGroup days = (RadioGroup) activity.findViewById(R.id.daySelector);
        days.check(R.id.day22);
        // The user taps the menu, so the window is in touch mode.
        ReflectionHelpers.callInstanceMethod(days.getViewRootImpl(), "ensureTouchMode", ClassParameter.from(boolean.class, true));
        shadowOf(activity).clickMenuItem(R.id.action_today);
        shadowOf(Looper.getMainLooper()).idle();
        // Now is long after the forum: the first day stays checked and no hour lies ahead.
        assertEquals(R.id.day21, days.getCheckedRadioButtonId());
        ListView list = list(activity);
        // The last visible position equals the last row, so the list has been scrolled to its end.
        assertEquals(list.getAdapter().getCount() - 1, list.getLastVisiblePosition());
    }

    @Test
    public void searchFiltersTheProgrammeAndClearingShowsAll() {
        MainActivity activity = launch();
        SearchView search = (SearchView) MenuItemCompat.getActionView(menuItem(activity, R.id.action_search));
        // Matching ignores case, so the upper-case query finds the robots event. Submitting it
        // leaves six rows.
        search.setQuery("ROBOTS", true);
        ListView list = list(activity);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Robots for kids", text(row(list, 1), R.id.textEventName));
        // An empty query, even unsubmitted, brings back all eleven rows.
        search.setQuery("", false);
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void quickScrollShowsTheTouchedHourAndMovesTheList() {
        MainActivity activity = launch();
        QuickScroll bar = (QuickScroll) activity.findViewById(R.id.quickscroll);
        long now = SystemClock.uptimeMillis();
        // A touch at half the bar's height, with x at 1, lands on hour 14, and the bar's label
        // shows it.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, bar.getHeight() / 2f, 0));
        assertEquals("14", bar.getText().toString());
        // The list moves to position 5 only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list(activity).getFirstVisiblePosition());
    }

    @Test
    public void eventRowOpensTheDetailAndHeadersDoNothing() {
        MainActivity activity = launch();
        // Position 0 is a header, so tapping it starts nothing.
        assertNull(openRow(activity, 0));
        EventDetail detail = openRow(activity, 1);
        assertEquals("Opening ceremony", detail.getTitle());
        View time = detail.findViewById(R.id.detailTime);
        assertEquals("Opening ceremony", text(time, R.id.textHeadline));
        assertTrue(text(time, R.id.textDetail).matches(".*14 9:00.* - 11:00.*"));
        assertEquals("Ceremony", text(detail.findViewById(R.id.detailType), R.id.textDetail));
        assertEquals("Forum Office", text(detail.findViewById(R.id.detailOrganizer), R.id.textDetail));
        assertEquals("Main Hall", text(detail.findViewById(R.id.detailVenue), R.id.textDetail));
        assertEquals("Welcome to the science forum.", text(detail.findViewById(R.id.detailAbout), R.id.textDetail).trim());
        // The venue row shows the map button while the about row hides it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detailVenue).findViewById(R.id.buttonShowOnMap).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.detailAbout).findViewById(R.id.buttonShowOnMap).getVisibility());
    }

    @Test
    public void detailMenuFavoritesAndUnfavoritesTheEvent() {
        EventDetail detail = openRow(launch(), 1);
        assertTrue(menuItem(detail, R.id.action_favorite).isVisible());
        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        // Favorites live in the PrefsFavorites preferences as a boolean under the event id. Each
        // change is broadcast with the Favorites.CHANGED action.
        assertTrue(detail.getSharedPreferences("PrefsFavorites", Context.MODE_PRIVATE).getBoolean("ev1", false));
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        java.util.List<Intent> broadcasts = shadowOf(App.instance).getBroadcastIntents();
        assertEquals("com.ixlalor.esof.Favorites.CHANGED", broadcasts.get(broadcasts.size() - 1).getAction());
        // After the change, the favorite item hides and the unfavorite item shows.
        assertFalse(menuItem(detail, R.id.action_favorite).isVisible());
        assertTrue(menuItem(detail, R.id.action_unfavorite).isVisible());

        shadowOf(detail).clickMenuItem(R.id.action_unfavorite);
        assertFalse(detail.getSharedPreferences("PrefsFavorites", Context.MODE_PRIVATE).getBoolean("ev1", true));
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(menuItem(detail, R.id.action_favorite).isVisible());
    }

    @Test
    public void favoritesTabListsFavoritesByHourAndRebuildsWhenShownAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Row 5's event is the one favorited later. Its title is kept so it can be found in the
        // favorites list.
        EventDetail detail = openRow(activity, 5);
        String title = detail.getTitle().toString();
        activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        // No favorites are stored yet, so the favorites list starts empty.
        assertEquals(0, list(activity).getAdapter().getCount());

        // The favorite is added while the main activity is paused, so its resume is what rebuilds
        // the favorites list.
        controller.pause();
        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        controller.resume();
        ListView list = list(activity);
        // After the rebuild, the event appears under its 14:00 header.
        assertEquals("Saturday 21 Jun 14:00", text(row(list, 0), R.id.separator));
        assertEquals(title, text(row(list, 1), R.id.textEventName));
        // The rebuild clears App.favoritesChanged again.
        assertFalse(App.favoritesChanged);
    }
}
