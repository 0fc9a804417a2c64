/*
 * Orders event records by their startHour value, and a missing value counts as 0.
 */
package com.ixlalor.esof.events;

import com.ixlalor.esof.utils.JsonRecord;

import java.util.Comparator;

public class StartHourComparator implements Comparator {

	public int compareByStartHour(JsonRecord first, JsonRecord second) {
		int startFirst = first.getInt("startHour", 0);
		int startSecond = second.getInt("startHour", 0);
		// Start hours 9 and 12 give -3, so the 9 o'clock event sorts first.
		return startFirst - startSecond;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByStartHour((JsonRecord) first, (JsonRecord) second);
	}

}
