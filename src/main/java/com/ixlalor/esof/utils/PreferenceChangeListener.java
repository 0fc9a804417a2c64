/*
 * Keeps a PreferenceStore's cache in step with its SharedPreferences by dropping any key that
 * changes, so the next read loads the new value.
 */
package com.ixlalor.esof.utils;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final PreferenceStore store;

    PreferenceChangeListener(PreferenceStore store) {
        this.store = store;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        store.cache.remove(key);
    }
}
