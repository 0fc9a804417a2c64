/*
 * Drives the map screens under Robolectric: the map tab, MapDetail, an event's venue row and
 * VenueDetail each open MapDetail for the expected map id. The map store is checked for where
 * images load from and for how records are installed and replaced. Touches are given in bitmap
 * coordinates and converted for a FIT_CENTER image, so each expected id follows from where a
 * submap sits on its bitmap.
 */
package com.ixlalor.esof.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlalor.esof.App;
import com.ixlalor.esof.AppTestCase;
import com.ixlalor.esof.MainActivity;
import com.ixlalor.esof.R;
import com.ixlalor.esof.events.EventDetail;
import com.ixlalor.esof.events.VenueDetail;
import com.ixlalor.esof.utils.JsonRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MapsTest extends AppTestCase {

    /**
     * Throws ClassCastException if the view shows anything but a BitmapDrawable.
     */
    static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static MotionEvent down(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    /** Touches the view where the bitmap point (x, y) shows under FIT_CENTER. */
    static void touchBitmapPoint(ImageView view, int x, int y) {
        Bitmap bitmap = bitmap(view);
        // FIT_CENTER scales by the smaller ratio and centres the bitmap. A 400x300 bitmap in a
        // 600x400 view gets min(1.5, 1.333) = 1.333, so bitmap point (100, 150) lands at (166.7,
        // 200).
        float scale = Math.min((float) view.getMeasuredWidth() / bitmap.getWidth(), (float) view.getMeasuredHeight() / bitmap.getHeight());
        view.dispatchTouchEvent(down((x - bitmap.getWidth() / 2f) * scale + view.getMeasuredWidth() / 2f,
                (y - bitmap.getHeight() / 2f) * scale + view.getMeasuredHeight() / 2f));
    }

    static String startedMapId(Activity activity) {
        // Removes the intent from the shadow's queue, so each call checks a new start. With none
        // left this is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapDetail.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("id");
    }

    static MapDetail mapDetail(String id) {
        // setup() runs create, start and resume, so the layout and title are ready on return.
        return Robolectric.buildActivity(MapDetail.class, new Intent(App.instance, MapDetail.class).putExtra("id", id)).setup().get();
    }

    @Test
    public void mapTabShowsTheRootMapAndSubmapTouchesOpenNestedDetails() {
        MainActivity activity = launch();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.selectTab(actionBar.getTabAt(2));
        // Idling runs the work the tab switch posts before the layout is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView root = (ImageView) ((FrameLayout) activity.findViewById(R.id.mapLayout)).getChildAt(0);
        assertEquals(400, bitmap(root).getWidth());
        // Bitmap point (100, 150) on the 400-wide root map lies in Main Hall's circle.
        touchBitmapPoint(root, 100, 150);
        assertEquals("Main Hall", startedMapId(activity));

        MapDetail hall = mapDetail("Main Hall");
        assertEquals("Main Hall", hall.getTitle());
        ImageView hallImage = (ImageView) ((FrameLayout) hall.findViewById(R.id.areamaplayout)).getChildAt(0);
        assertEquals(300, bitmap(hallImage).getWidth());
        touchBitmapPoint(hallImage, 150, 100);
        assertEquals("Main Hall Stage", startedMapId(hall));
        shadowOf(hall).clickMenuItem(android.R.id.home);
        assertTrue(hall.isFinishing());
    }

    @Test
    public void venueRowAndItsMapButtonOpenTheVenuesMap() {
        JsonRecord event = App.instance.getEventsManager().getEvent("ev3", 0);
        EventDetail detail = Robolectric.buildActivity(EventDetail.class,
                new Intent(App.instance, EventDetail.class).putExtra("event", event.toString())).setup().get();
        View venue = detail.findViewById(R.id.detailVenue);
        venue.performClick();
        assertEquals("Science Tent", startedMapId(detail));
        // The button inside the row starts MapDetail a second time, for the same venue.
        venue.findViewById(R.id.buttonShowOnMap).performClick();
        assertEquals("Science Tent", startedMapId(detail));
        assertEquals("Science Tent", mapDetail("Science Tent").getTitle());
    }

    @Test
    public void venueDetailShowsTheMapPageAndUpClosesIt() {
        VenueDetail page = Robolectric.buildActivity(VenueDetail.class).setup().get();
        assertEquals("Map", page.getTitle());
        Map map = (Map) page.getSupportFragmentManager().findFragmentById(R.id.fragment1);
        assertEquals(300, map.bitmap.getHeight());
        pressUp(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void touchOpensASubmapOnlyInsideItsCircleUnderFitCenter() {
        MapDetail activity = mapDetail("root");
        ImageView view = new ImageView(activity);
        // Measuring alone gives the view the 600x400 size the listener works from; the view is
        // never attached or laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        MapTouchListener listener = new MapTouchListener(activity, "root", view, App.instance.getMapsManager().loadMapImage(App.instance.getMapsManager().getRootMap()));
        // 400x300 fits the 600x400 view by height (scale 4/3): Main Hall's circle is at (167, 200), radius 80.
        listener.onTouch(view, down(167, 279));
        // A touch 79 px below the centre, inside the 80 px radius, opened Main Hall.
        assertEquals("Main Hall", startedMapId(activity));
        // Exactly on the rim (80 px) and 100 px out both start nothing, so the rim counts as
        // outside.
        listener.onTouch(view, down(167, 280));
        listener.onTouch(view, down(167, 300));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mapImageComesFromTheDownloadThenTheAssetThenTheDrawable() throws Exception {
        MapModel maps = App.instance.getMapsManager();
        JsonRecord root = maps.getRootMap();
        // Before any download the root map loads at 400 wide.
        assertEquals(400, maps.loadMapImage(root).getWidth());
        File download = new File(maps.getMapFilePath(root));
        // A 200-wide asset copied to the download path must now win over the default.
        try (InputStream in = App.instance.getAssets().open("maps/stage.png"); FileOutputStream out = new FileOutputStream(download)) {
            out.write(in.readAllBytes());
        }
        // Equal descriptor counts around the load show that it closes the file it reads.
        int open = new File("/proc/self/fd").list().length;
        assertEquals(200, maps.loadMapImage(root).getWidth());
        assertEquals(open, new File("/proc/self/fd").list().length);
        // With the tile naming no asset, the load still yields a bitmap, 150 high.
        root.putString("tile", "missing.png");
        Bitmap fallback = maps.loadMapImage(root);
        assertEquals(150, fallback.getHeight());
    }

    @Test
    public void mapStoreInstallsBuiltinsOnFirstRunAndSkipsBlankIds() {
        MapModel maps = App.instance.getMapsManager();
        // The first run installs five maps, three of them under root, and an unknown id is named
        // Map.
        assertEquals(5, maps.database.count());
        assertEquals(3, maps.getSubmaps("root").size());
        assertEquals("Map", maps.getMapName("nowhere"));

        // The blank id is skipped and the five earlier records are replaced, leaving only tent.
        maps.storeAllMaps(Arrays.asList(new JsonRecord("{\"id\":\" \"}"), new JsonRecord("{\"id\":\"tent\",\"name\":\"Tent\"}")));
        assertEquals(1, maps.database.count());
        assertEquals("Tent", maps.getMapName("tent"));
        java.util.List<Intent> broadcasts = shadowOf(App.instance).getBroadcastIntents();
        assertEquals("com.ixlalor.esof.MapModel.CHANGED", broadcasts.get(broadcasts.size() - 1).getAction());
        maps.database.clear();
        // A new MapModel over the emptied store installs the five again.
        assertEquals(5, new MapModel(App.instance).database.count());
    }
}
