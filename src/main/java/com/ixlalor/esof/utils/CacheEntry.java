/*
 * Holds one cached value together with the access stamp that LoadingCache compares when it picks
 * an entry to evict.
 */
package com.ixlalor.esof.utils;

class CacheEntry {
    public int lastAccess;
    public Object value;
    final LoadingCache owner;

    CacheEntry(LoadingCache owner) {
        this.owner = owner;
    }
}
