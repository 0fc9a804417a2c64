package com.ixlalor.esof.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixlalor.esof.R;
import com.ixlalor.esof.utils.JsonRecord;
import com.ixlalor.esof.utils.Logger;

import java.util.ArrayList;

/**
 * An ArrayAdapter to display events in EventList view
 */
public class EventsArrayAdapter extends ArrayAdapter implements com.andraskindler.quickscroll.e {
	final EventListFragment fragment;
	final Context context;
	ArrayList items;
	String[] indicators;
	
	/**
	 * EventsArrayAdapter-constructor, using EventListFragment
	 * @param parent EventListFragment this adapter is used on
	 * @param context Context of parent EventListFragment
	 * @param items The EventItems to display in list 
	 */
	public EventsArrayAdapter(EventListFragment parent, Context context, ArrayList items) { 
		// The superclass gets an empty list. Counts and rows come from items through the getCount
		// and getView overrides.
		super(context, R.layout.programme_fragment, new ArrayList<String>());
		this.fragment = parent;
		this.context = context;
		this.setItems(items);
	}
	
	/**
	 * Returns the quickscroll indicator text for a list position
	 */
	@Override
	public String a(int pos, int total) {
		// Returns the time of the item at pos, or null past the end of the list. total is ignored.
		String ind;
		if(pos >= items.size()) {
			ind = null;
		} else { 
			ListItem item = (ListItem) items.get(pos);
			Logger.info("EventListFragment", "EventsArrayAdapter.getIndicatorForPosition "+pos+","+total+": '"+item.time);
			ind = item.time;
		}
		return ind;
	}
	
	/**
	 * replaces all items in list
	 * @param items ListItems to display
	 */
	public void setItems(ArrayList items) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show up here.
		this.items = items;
		
		// Find times and add to indicators  
		int numItems = items.size();
		// indicators collects header times in list order and ends up empty when there are no
		// headers.
		ArrayList<String> times = new ArrayList();
		for(int i = 0; i < numItems; i++) {
			ListItem item = (ListItem) items.get(i);
			if(!item.isHeader()) 
				continue;
			times.add(item.time);
		}
		this.indicators = new String[times.size()];
		times.toArray(this.indicators);
		
	}
	
	/**
	 * returns position scrollPos unchanged
	 */
	@Override
	public int b(int scrollPos, int total)  {
		// The scroll position is returned unchanged, and total is ignored.
		return scrollPos; 
	}

	/** returns size of items-list **/
	@Override
	public int getCount() {
		return this.items.size();
	}
	
	/**
	 * Creates view for list item by inflating appropriate layout
	 */
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {  
		// A fresh row is inflated on every call, with convertView unused, so header and event rows
		// never share a recycled view.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		ListItem item = (ListItem) items.get(position);
		View rowView;
		
		if(item.isHeader()) {
			rowView = inflater.inflate(R.layout.eventseparator_layout, parent, false);
			TextView view = (TextView) rowView.findViewById(R.id.separator);
			view.setText(((DateHeaderItem)item).getDate());
		} else {
			rowView = inflater.inflate(R.layout.eventsection_layout, parent, false);
			
			// Find views
			TextView textEventName = (TextView) rowView.findViewById(R.id.textEventName);
			TextView textEventType = (TextView) rowView.findViewById(R.id.textEventType);
			TextView textEventOrg = (TextView) rowView.findViewById(R.id.textEventOrganizer);
			TextView textEventLoc = (TextView) rowView.findViewById(R.id.textEventArea);
			TextView textEventTime = (TextView) rowView.findViewById(R.id.textEventTime);
			
			// Create data strings
			JsonRecord event = ((EventItem)item).getEvent();
			String title = event.getString("title");
			String time = event.getString("starttime")+" - "+event.getString("endtime");
			
			JsonRecord meta = event.getObject("metadata");
			// Labels come from the fragment's string resources, for example the venue label
			// followed by ": " and the location.
			String venue = this.fragment.getString(R.string.venue)+": "+meta.getString("location");
			String type = this.fragment.getString(R.string.type)+": "+meta.getString("type");
			String org = this.fragment.getString(R.string.organizer)+": "+meta.getString("organizer");
			
			// Set data strings to views
			textEventName.setText(title);
			textEventType.setText(type);
			textEventOrg.setText(org);
			textEventLoc.setText(venue);
			textEventTime.setText(time);
		}
		
		return rowView;
	} 
	
	@Override
	public boolean isEnabled(int pos) {
		// Headers are disabled so they cannot be selected, which matches the header check in
		// onListItemClick.
		return !((ListItem) items.get(pos)).isHeader();
	}
}
