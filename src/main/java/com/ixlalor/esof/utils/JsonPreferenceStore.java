/*
 * Keeps JSON records as strings in a PreferenceStore, keyed by each record's "id" field.
 */
package com.ixlalor.esof.utils;

import android.content.Context;

public class JsonPreferenceStore extends PreferenceStore {
    public JsonPreferenceStore(Context context, String name) {
        super(context, name);
    }

    /**
     * Returns null when the key has no stored string; stored text that is not a JSON object gives
     * an empty record.
     */
    public JsonRecord getRecord(String key) {
        JsonRecord record = null;
        String json = getString(key);
        if (json != null) {
            record = new JsonRecord(json);
        }
        return record;
    }

    public void put(JsonRecord record) {
        // Writing a record whose id matches an existing one replaces the stored text.
        putString(record.getId(), record.toString());
    }
}
