/*
 * Connects the programme search box to ProgrammeFragment. Submitting text hides the keyboard and
 * applies the text as the filter. Editing acts only when the box becomes empty, and then it clears
 * the filter.
 */
package com.ixlalor.esof.events;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.ixlalor.esof.utils.Logger;

class SearchQueryListener implements SearchView.OnQueryTextListener {

	final SearchView searchView;
	final ProgrammeFragment prog;
	
	SearchQueryListener(ProgrammeFragment p, SearchView sv) {
		this.prog = p;
		this.searchView = sv;
	}

	@Override
	public boolean onQueryTextChange(String message) {
		Logger.info("Programme", "OnQueryTextListener.onQueryTextChange: " + message);
		if (TextUtils.isEmpty(message)) {
			prog.setFilter(message);
		}
		// Returning false keeps the SearchView's default handling.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String message) {
		Logger.info("Programme", "OnQueryTextListener.onQueryTextSubmit " + message);

		Activity a = prog.getActivity();
		// The keyboard is hidden before the list is rebuilt with the submitted text.
		InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
		prog.setFilter(message);
		return false;
	}
}
