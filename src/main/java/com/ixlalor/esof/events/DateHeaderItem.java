package com.ixlalor.esof.events;

/**
 * A Date header item for the Program list view
 * Consists of a date text
 */

public class DateHeaderItem extends ListItem {

	String date;
	int hour;	// the hour this date represents

	public DateHeaderItem(String date) {
		this.date = date;
		this.hour = 0;
		// time shows the date text until a caller overwrites it, and hour stays 0 until setHour.
		this.time = date;
	}

	public String getDate() {
		return date;
	}
	
	public void setHour(int h) {
		this.hour = h;
	}

	@Override
	public boolean isHeader() {
		return true;
	}

	public int getHour() {
		return hour;
	}

}
