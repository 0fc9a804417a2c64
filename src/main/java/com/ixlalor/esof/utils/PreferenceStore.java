/*
 * Reads and writes strings in a named private SharedPreferences file and serves reads through a
 * LoadingCache. The constructor registers a change listener that removes changed keys from the
 * cache. A putString here, or any change made elsewhere on the same file, therefore makes the next
 * getString load the new value.
 */
package com.ixlalor.esof.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    Context context;
    SharedPreferences prefs;
    PreferenceCache cache;
    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly; without
     * this reference the listener could be collected and stop clearing the cache.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        cache = new PreferenceCache(this);
        listener = new PreferenceChangeListener(this);
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void putString(String name, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(name, value);
        // commit writes synchronously, and the registered listener then evicts the cached copy of
        // this key.
        editor.commit();
    }

    /**
     * Returns null for a null name or for a key with no stored value.
     */
    public String getString(String name) {
        String result = null;
        if (name != null) {
            result = cache.get(name);
        }
        return result;
    }
}
