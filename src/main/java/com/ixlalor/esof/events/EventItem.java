/*
 * Wraps one event record as a non-header row so lists can tell events from date headers.
 */
package com.ixlalor.esof.events;

import com.ixlalor.esof.utils.JsonRecord;

public class EventItem extends ListItem {
	JsonRecord event;
	
	public EventItem(JsonRecord event) 
	{
		this.event = event;
	}
	
	public JsonRecord getEvent() 
	{
		return event;
	}
	
	@Override
	public boolean isHeader()
	{
		return false;
	}
}
