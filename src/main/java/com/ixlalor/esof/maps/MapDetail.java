/*
 * Full-screen activity for one submap. It reads the map id from the launching intent, titles
 * itself with the map's name, decodes that map's image into a view and attaches a touch listener,
 * so nested submaps can open further detail screens. The title bar's up button finishes the
 * activity, and onDestroy recycles the bitmap.
 */
package com.ixlalor.esof.maps;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlalor.esof.App;
import com.ixlalor.esof.R;
import com.ixlalor.esof.utils.Logger;

public class MapDetail extends ActionBarActivity {

    /**
     * Held so onDestroy can recycle it; the touch listener also keeps a reference to the same
     * bitmap.
     */
    Bitmap bitmap = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("MapDetail", "onCreate");
        setContentView(R.layout.mapdetail_layout);
        final MapModel maps = ((App) this.getApplication()).getMapsManager();

        // Get the id of the map to show from the intent
        Bundle bundle = getIntent().getExtras();
        // MapTouchListener puts the submap id under this key.
        String id = bundle.getString("id");
        setTitle(maps.getMapName(id));

        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        bitmap = maps.loadMapImage(maps.getMap(id));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        imageView.setImageBitmap(bitmap);
        FrameLayout layout = (FrameLayout) findViewById(R.id.areamaplayout);
        layout.addView(imageView, 0, params);
        // The listener uses this id to look up the submaps of the map shown here, not those of the
        // root.
        imageView.setOnTouchListener(new MapTouchListener(this, id, imageView, bitmap));

        // Provide title bar back nav
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Shows title, home icon and up arrow together; the up arrow arrives as the home case in
        // onOptionsItemSelected.
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_TITLE|ActionBar.DISPLAY_SHOW_HOME|ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Override
    protected void onDestroy() {
        Logger.info("MapDetail", "onDestroy");
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
