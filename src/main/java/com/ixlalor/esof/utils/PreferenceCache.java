/*
 * Caches SharedPreferences strings for a PreferenceStore: a miss reads the key from the store's
 * prefs, and a missing key loads null, which is not cached.
 */
package com.ixlalor.esof.utils;

class PreferenceCache extends LoadingCache<String> {
    final PreferenceStore store;

    PreferenceCache(PreferenceStore store) {
        this.store = store;
    }

    @Override
    public String load(String key) {
        return store.prefs.getString(key, null);
    }

}
