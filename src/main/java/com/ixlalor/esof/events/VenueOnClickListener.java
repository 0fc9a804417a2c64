/*
 * Opens MapDetail for the venue of the owning EventDetail, passing its metadata "location" value
 * under the "id" extra.
 */
package com.ixlalor.esof.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixlalor.esof.maps.MapDetail;

class VenueOnClickListener implements android.view.View.OnClickListener {
	final EventDetail detail;

	VenueOnClickListener(EventDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// Read at click time from the detail's metadata, which onCreate must already have set.
		String venue = detail.metadata.getString("location");
		Intent intent = new Intent(detail, MapDetail.class);
		Bundle b = new Bundle();
		b.putString("id", venue);
		intent.putExtras(b);
		detail.startActivity(intent);
	} 
}
