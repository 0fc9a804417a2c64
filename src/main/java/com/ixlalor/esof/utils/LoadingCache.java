/*
 * Keeps keyed values in memory, fills itself through the subclass's load method, and evicts the
 * least recently used entry once it grows past maxSize. Recency is tracked with a static counter
 * that is stamped onto each CacheEntry on insert and on every hit. On each get, the cache either
 * touches an existing entry or loads and stores a new one.
 */
package com.ixlalor.esof.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class LoadingCache<T> {
    int maxSize;
    Map entries;
    /**
     * Shared by every cache instance, so stamps increase across all caches rather than per cache.
     */
    static int accessCounter = 0;

    /**
     * Returning null means no value; null is never cached, so the next get calls load again.
     */
    public abstract T load(String key);

    public LoadingCache() {
        this(42);
    }
    /**
     * The HashMap is used without locking.
     */
    public LoadingCache(int maxSize) {
        this.maxSize = maxSize;
        entries = new HashMap<String, CacheEntry>();
    }

    @SuppressWarnings("unchecked")
    public T get(String key) {
        T result;
        if (key == null) {
            result = null;
        }
        else if (entries.containsKey(key)) {
            result = (T)touch(key);
        }
        else {
            result = load(key);
            if (result != null) {
                // Cache a loaded value.
                put(key, result);
            }
        }
        return result;
    }

    /**
     * Scans every entry for the smallest stamp. Starting from the current counter, which is larger
     * than every stamp already given out, ensures some entry is found whenever the map is not
     * empty.
     */
    void evictOldest() {
        // Find the oldest entry and remove it from the cache
        String keyToRemove = null;
        int oldestTime = accessCounter;
        for (String key : (Set<String>) entries.keySet()) {
            CacheEntry entry = (CacheEntry)entries.get(key);
            if (entry.lastAccess < oldestTime) {
                oldestTime = entry.lastAccess;
                keyToRemove = key;
            }
        }
        if (keyToRemove != null) {
            entries.remove(keyToRemove);
        }
    }

    void put(String key, T value) {
        // Eviction happens only when the size already exceeds maxSize. With maxSize 42, the map
        // first grows to 43 entries; after that, each new key evicts one entry (43 to 42) before
        // inserting (back to 43), so 43 is the ceiling.
        if (entries.size() > maxSize) {
            evictOldest();
        }
        CacheEntry entry = new CacheEntry(this);
        entry.lastAccess = accessCounter++;
        entry.value = value;
        entries.put(key, entry);
    }

    /**
     * Drops the entry so the next get reloads it; an absent key is ignored.
     */
    public void remove(String key) {
        if (entries.containsKey(key)) {
            entries.remove(key);
        }
    }

    @SuppressWarnings("unchecked")
    T touch(String key) {
        // Returns value, updates last access.

        CacheEntry entry = (CacheEntry)entries.get(key);
        T result = null;
        if (entry != null) {
            entry.lastAccess = accessCounter++;
            result = (T)entry.value;
        }
        return result;
    }

}
