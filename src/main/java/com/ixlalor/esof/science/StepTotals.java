/*
 * Keeps a running step total in a JSON preference store, under a single record with id "totals".
 */
package com.ixlalor.esof.science;

import android.content.Context;

import com.ixlalor.esof.utils.JsonPreferenceStore;
import com.ixlalor.esof.utils.JsonRecord;

public class StepTotals  {
    Context context;
    JsonPreferenceStore store;

    public StepTotals(Context context) {
        this.context = context;
        this.store = new JsonPreferenceStore(context, "totals");
        
        // Adding zero creates and saves the record with 0 steps if none exists yet, and leaves an
        // existing total unchanged.
        addSteps(0);
    }

    public int getSteps() {
        JsonRecord record = this.store.getRecord("totals");
        return record != null ? record.getInt("steps", 0) : 0; 
    }

    public void setSteps(int total) {
        JsonRecord record = this.store.getRecord("totals");
        if (record == null) {
            record = new JsonRecord("{\"id\":\"totals\"}");
        }
        record.putInt("steps", total);
        this.store.put(record);        
    }

    public void addSteps(int addedSteps) {
        // Read-then-write: for example, a stored 120 plus 30 saves 150.
        setSteps(getSteps() + addedSteps);
    }
    
    @Override
    public String toString() {
        return this.store.getRecord("totals").toString();
    }
}
