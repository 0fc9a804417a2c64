/*
 * Turns a tap on a map image into navigation. On a finger-down event it maps each submap's circle
 * from bitmap pixels to view pixels, using the same scaling that FIT_CENTER applies. It then
 * starts MapDetail with the id of the first circle that contains the touch. Events are never
 * consumed.
 */
package com.ixlalor.esof.maps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixlalor.esof.App;
import com.ixlalor.esof.utils.JsonRecord;
import com.ixlalor.esof.utils.Logger;

import java.util.List;

public class MapTouchListener implements View.OnTouchListener {

    Activity activity;
    String mapId;
    ImageView imageView;
    Bitmap bitmap;

    public MapTouchListener(Activity activity, String mapId, ImageView imageView, Bitmap bitmap) {
        this.activity = activity;
        this.mapId = mapId;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }
    
    private int toScreenCoord(int coord, float scale, int bitmapSize, int viewSize) {
        // Shifts the coordinate to the bitmap's centre, scales it, then shifts it to the view's
        // centre. For example, bitmap width 1000, view width 500, scale 0.5 and coord 200 give
        // (200 - 500) * 0.5 + 250 = 100.
        return Math.round((coord - bitmapSize * 0.5f) * scale + viewSize * 0.5f);
    }
    
    private String findTouchedArea(MotionEvent event) {
        final MapModel maps = ((App) activity.getApplication()).getMapsManager();
        List submaps = maps.getSubmaps(mapId);

        // Determine how the image is scaled on screen. 
        // What is passed is the image view object, bitmap is needed 
        // to determine the scaling that the ImageView makes.
        int viewHeight = imageView.getMeasuredHeight();
        int viewWidth = imageView.getMeasuredWidth();
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
                           
        float scale;
        float bitmapRatio = (float) bitmapHeight / bitmapWidth; 
        // Matches FIT_CENTER. For example, an 800x600 bitmap (ratio 0.75) in a 400x400 view gives
        // 300, which is not above 400, so it fits width with scale 0.5 and is shown at 400x300,
        // centred vertically.
        if (bitmapRatio * viewWidth > viewHeight) {
            // Fit height, leave extra space on horizontal
            scale = (float) viewHeight / bitmapHeight;             
        } else {
            // Fit width, leave extra space on vertical
            scale = (float) viewWidth / bitmapWidth;             
        }
        
        // Submaps are tested in list order and the first hit wins; missing centre or radius values
        // count as 0.
        for (Object o : submaps) {
            JsonRecord submap = (JsonRecord) o;
            int circleX = toScreenCoord(submap.getInt("centerX", 0), scale, bitmapWidth, viewWidth);
            int circleY = toScreenCoord(submap.getInt("centerY", 0), scale, bitmapHeight, viewHeight);
            int radius = Math.round(scale * submap.getInt("radius", 0));
            
            if (isInsideCircle(event, circleX, circleY, radius)) {
                return submap.getId();
            }
        }
        return null;
    }
    
    public boolean isInsideCircle(MotionEvent event, int circleX, int circleY, int radius) {
        int x = (int) event.getX() - circleX;
        int y = (int) event.getY() - circleY;
        double distance = Math.sqrt(x * x + y * y);
        // Strict comparison, so a radius of 0 never matches and a touch exactly on the edge counts
        // as outside.
        return (distance < radius);
    }    

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            
            String submapId = findTouchedArea(event);
            
            if (submapId != null) {
                Logger.info("MapTouchListener", "Touch in circle!");
                Intent i = new Intent(activity, MapDetail.class);
                Bundle b = new Bundle();
                b.putString("id", submapId);
                i.putExtras(b);
                activity.startActivity(i);                
            }
         
        }

        // Returning false leaves the event unconsumed for the view's own handling.
        return false;
    }

}
