/*
 * Displays the map layout under the map title with an up arrow. Choosing the up arrow finishes the
 * activity, and other menu items go to the default handling.
 */
package com.ixlalor.esof.events;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.ixlalor.esof.R;

public class VenueDetail extends ActionBarActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mappage_layout);
		setTitle(R.string.map);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
	    	case android.R.id.home:
	    		finish();
        		return true;
	    	default:
	    		return super.onOptionsItemSelected(item);
		}
	}
}
