/*
 * Launches MainActivity under Robolectric with the events server running and waits for the cloud
 * sync. It then prints the title, the tabs with a star on the selected one, the day selector text
 * and the text of every list row.
 */
package com.ixlalor.esof;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The start command (README): launches the app from its launcher activity under Robolectric,
 * with the events server stand-in running, and prints what the screen shows.
 */
public class Launch extends AppTestCase {

    @ClassRule
    public static final EventsServerStandIn SERVER = new EventsServerStandIn();

    /**
     * Collects text depth first. A TextView gives its own text without looking further, a
     * ViewGroup joins its children's non-empty texts with " | ", and any other view gives the
     * empty string.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty()) {
                    sb.append(sb.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return sb.toString();
    }

    @Test
    public void printsTheStartScreen() throws Exception {
        MainActivity activity = launch();
        awaitCloudSync();
        ActionBar actionBar = activity.getSupportActionBar();
        System.out.println("== " + actionBar.getTitle());
        for (int i = 0; i < actionBar.getTabCount(); i++) {
            ActionBar.Tab tab = actionBar.getTabAt(i);
            System.out.println("[" + (tab == actionBar.getSelectedTab() ? "*" : " ") + "] " + tab.getText());
        }
        System.out.println(texts(activity.findViewById(com.ixlalor.esof.R.id.daySelector)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows come straight from the adapter with no recycled view, so every row is printed,
            // not just those on screen.
            System.out.println("  " + texts(adapter.getView(i, null, list)));
        }
    }
}
