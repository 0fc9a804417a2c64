/*
 * Base list screen for events. Subclasses supply header and event rows through getItems, and this
 * class feeds them to EventsArrayAdapter and the quick-scroll view. refresh runs on day selection,
 * on resume and when ModelChangedReceiver hears that the event model changed. selectToday checks
 * the current day and scrolls to the next header. Tapping an event opens EventDetail with the
 * event serialized into the intent.
 */
package com.ixlalor.esof.events;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.ixlalor.esof.R;
import com.ixlalor.esof.utils.SegmentedRadioGroup;
import com.ixlalor.esof.utils.Logger;
import com.ixlalor.esof.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;

public abstract class EventListFragment extends ListFragment {
	ArrayList items;
	ListView listView;
	View fragmentView;
	EventsArrayAdapter adapter;
	private BroadcastReceiver modelReceiver;
	QuickScroll quickScroll;
	SegmentedRadioGroup daySelector;
	/**
	 * Starts at the base value for the first day; DaySelectorListener adds 24 for each later day
	 * before calling refresh.
	 */
	int startTime = 389808;
	
	/**
	 * Must return ListItem objects, with headers as DateHeaderItem and the rest as EventItem,
	 * because selectToday and onListItemClick cast them that way.
	 */
	abstract ArrayList getItems();
	
	/**
	 * Needs onCreateView to have run first, since adapter, listView and quickScroll are set there.
	 */
	void refresh()
	{
		Logger.info("EventListFragment", "refresh: Begin");
		items = getItems();
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		
		// Update quickscroll
		listView.invalidateViews();
		quickScroll.invalidate();
		
		// Update listview
		listView.setSelection(0);
		
		Logger.info("EventListFragment", "refresh: End");
	}
	
	void selectToday()
	{
		// Calculate now
		Date now = new Date();
		int nowhour = TimeUtils.toHours(now) + 2; // Add two hours
		
		// Day
		int dayShift = (nowhour - 389808) / 24;	
		// dayShift 0 to 5 selects day21 to day26, and any other shift falls back to day21. For
		// example, nowhour 389860 gives 52 / 24 = 2, which selects day23.
		int dayId = R.id.day21;
		switch(dayShift) {
			case 1:
				dayId = R.id.day22;
				break;
			case 2:
				dayId = R.id.day23;
				break;
			case 3:
				dayId = R.id.day24;
				break;
			case 4:
				dayId = R.id.day25;
				break;
			case 5: 
				dayId = R.id.day26;
				break;
		}
		// If this changes the checked button, DaySelectorListener runs, and refresh reloads items
		// for that day before the scan below.
		daySelector.check(dayId);
			
		// Time: select the first header later than now
		int length = items.size();
		if(length == 0)
			return;
		int index = 0;
		for(; index < length; index++) {
			ListItem li = (ListItem)items.get(index);
			if(!li.isHeader())
				continue;
			
			DateHeaderItem item = (DateHeaderItem) li;
			// Header hours get the same two-hour shift as nowhour. If no header is later than now,
			// the loop ends with index equal to the list size.
			int hour = item.getHour() + 2;
			if(hour > nowhour)
				break;
		}
		
		// Set selection
		getListView().setSelection(index);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		Logger.info("EventListFragment", "onCreateView");
		fragmentView = inflater.inflate(R.layout.programme_fragment, container, false);
		fragmentView.setBackgroundColor(Color.WHITE);
		setHasOptionsMenu(true);
		
		// Day selector
		this.daySelector = (SegmentedRadioGroup)fragmentView.findViewById(R.id.daySelector);
		this.daySelector.setOnCheckedChangeListener(new DaySelectorListener(this));
		
		// Events list
		this.items = new ArrayList();
		adapter = new EventsArrayAdapter(this, getActivity(), this.items);
		this.setListAdapter(adapter);
		
		// Quick scroll
		this.listView = (ListView) fragmentView.findViewById(android.R.id.list);
		this.quickScroll = (QuickScroll) fragmentView.findViewById(R.id.quickscroll);
		this.quickScroll.a(3, this.listView, this.adapter, 1);
		this.quickScroll.setFixedSize(1);
		this.quickScroll.a(1, 48.0F);
		
		return fragmentView;
	}
	
	@Override  
	public void onListItemClick(ListView l, View v, int position, long id) 
	{
		// The check keeps the cast to EventItem below from running on a header row.
		if(!((ListItem)this.items.get(position)).isHeader())
		{
			Intent intent = new Intent(this.getActivity(), EventDetail.class);
			Bundle b = new Bundle();
			b.putString("event",((EventItem)this.items.get(position)).getEvent().toString());
			intent.putExtras(b); 
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{
	    	case R.id.action_today:
	    		Logger.info("EventListFragment", "onOptionsItemSelected: Now");
	    		this.selectToday();
	    		return true;
	    	case R.id.action_search:
	    		Logger.info("EventListFragment", "onOptionsItemSelected: Search");
	    		return true;
	    	default:
	    		return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause()
	{
		Logger.info("EventListFragment", "onPause");
		// The receiver exists only between onResume and onPause, and clearing it stops a repeated
		// pause from unregistering it twice.
		if(modelReceiver != null)
		{
			getActivity().unregisterReceiver(modelReceiver);
			modelReceiver = null;
		}
		super.onPause();
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		
		Logger.info("EventListFragment", "onResume");
		
		// refresh must run before selectToday, which scans the loaded items for headers.
		refresh();
		
		selectToday();
		
		// Register changed receiver 
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(getActivity().getPackageName() +  ".EventModel.CHANGED");
		modelReceiver = new ModelChangedReceiver(this);
		// The receiver is registered on each resume and removed in onPause, so model changes
		// refresh the list only while the fragment is resumed.
		getActivity().registerReceiver(modelReceiver, intentFilter);
	}
}
