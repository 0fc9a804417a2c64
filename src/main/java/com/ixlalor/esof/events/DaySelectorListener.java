/*
 * Maps the checked day button of the owning list fragment to a start offset, stores it in the
 * fragment and asks the fragment to reload its list.
 */
package com.ixlalor.esof.events;

import android.widget.RadioGroup;

import com.ixlalor.esof.R;
import com.ixlalor.esof.utils.Logger;

class DaySelectorListener implements RadioGroup.OnCheckedChangeListener {
	final EventListFragment owner;
	DaySelectorListener(EventListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int dayshift = 0;
		Logger.info("EventListFragment", "DaySelectorListener.onCheckedChanged: Checked "+checkedId);
		
		switch(checkedId) {
			case R.id.day22:
				dayshift = 1;
				break;
			case R.id.day23:
				dayshift = 2;
				break;
			case R.id.day24:
				dayshift = 3;
				break;
			case R.id.day25:
				dayshift = 4;
				break;
			case R.id.day26:
				dayshift = 5;
				break;
		}
		
		// Each day adds 24 to the base that selectToday also subtracts from the current hour
		// count. For example, day24 gives dayshift 3 and startTime 389880. Any other id, including
		// day21, leaves dayshift at 0.
		owner.startTime = 389808 + 24*dayshift;
		owner.refresh();
	} 
}
