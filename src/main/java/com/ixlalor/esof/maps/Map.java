/*
 * Shows the root map as an image in a fragment. The bitmap comes from the app's map model and is
 * placed in the layout's frame. A touch listener built with that same bitmap opens a detail screen
 * for a touched submap. setupImage must run before the listener is created, because the listener
 * captures the bitmap field; onDestroyView recycles that bitmap when the view goes away.
 */
package com.ixlalor.esof.maps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlalor.esof.App;
import com.ixlalor.esof.R;
import com.ixlalor.esof.utils.Logger;

public class Map extends Fragment {

    ImageView imageView;
    /**
     * Bitmap decoded for the current view; recycled and cleared in onDestroyView.
     */
    Bitmap bitmap;
    ViewGroup container;
    
    private void setupImage() {
        final MapModel maps = ((App) getActivity().getApplication()).getMapsManager(); 
        bitmap = maps.loadMapImage(maps.getRootMap());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // These layout params are replaced by the FrameLayout params passed to addView in
        // onCreateView.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.info("Map", "onCreateView");
        this.container = container; 
        
        View view = inflater.inflate(R.layout.map_fragment, container, false);
        view.setBackgroundColor(Color.WHITE);
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.mapLayout);
    	
        imageView = new ImageView(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        setupImage();           
        imageView.setOnTouchListener(new MapTouchListener(getActivity(), "root", imageView, bitmap));
        // Index 0 puts the image below any other children of the map layout.
        layout.addView(imageView, 0, params);
        return view;
    }
    
    @Override
    public void onDestroyView() {
        Logger.info("Map", "onDestroyView");
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroyView();
    }
}
