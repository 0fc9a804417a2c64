/*
 * Wraps an org.json JSONObject with getters that take a default and setters that swallow errors,
 * so callers never handle JSON exceptions. Records nest: getObject and getList wrap inner objects
 * as further JsonRecords. Equality and hashing go through the wrapped object.
 */
package com.ixlalor.esof.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonRecord {
    JSONObject json;

    public JsonRecord() {
        json = new JSONObject();
    }

    /**
     * Expects a JSONObject. A null argument leaves json null, so the getters return their defaults
     * but toString and remove throw NullPointerException.
     */
    public JsonRecord(Object obj) {
        json = (JSONObject)obj;
    }

    /**
     * Returns def when the key is missing or its value cannot be read as an int; org.json converts
     * numbers and numeric strings.
     */
    public int getInt(String key, int def) {
        try {
            def = json.getInt(key);
        }
        catch (Throwable e) {}
        return def;
    }

    /**
     * Text that does not parse as a JSON object yields an empty record instead of throwing.
     */
    public JsonRecord(String string) {
        try {
            json = new JSONObject(string);
        }
        catch (Throwable e) {
            json = new JSONObject();
        }
    }

    /**
     * A missing "id" gives an empty string.
     */
    public String getId() {
        return getString("id");
    }

    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * Returns def if the key is missing; non-string values come back in their string form.
     */
    public String getString(String key, String def) {
        try {
            def = json.getString(key);
        }
        catch (Throwable e) {}
        return def;
    }

    public boolean getBoolean(String key, boolean def) {
        try {
            def = json.getBoolean(key);
        }
        catch (Throwable e) {}
        return def;
    }

    public List getList(String key) {
        List result = new ArrayList();
        try {
            JSONArray jsonArray = json.getJSONArray(key);
            for (int i=0; i < jsonArray.length(); ++i) {
                // An element that is not a JSON object throws ClassCastException, which ends the
                // loop: records already added are kept and the rest are dropped.
                result.add(new JsonRecord(jsonArray.get(i)));
            }
        }
        catch (Throwable e) {}
        return result;
    }

    public void putInt(String key, int value) {
        try {
            json.put(key, value);
        }
        catch (Throwable e) { }
    }

    /**
     * A null value removes the key, as org.json's put does, and any error is swallowed.
     */
    public void putString(String key, String value) {
        try {
            json.put(key, value);
        }
        catch (Throwable e) { }
    }

    /**
     * Returns an empty record if the key is missing or its value is not an object.
     */
    public JsonRecord getObject(String key) {
        JsonRecord result;
        try {
            result = new JsonRecord(json.getJSONObject(key));
        }
        catch (Throwable e) {
            result = new JsonRecord();
        }
        return result;
    }

    public void remove(String key) {
        json.remove(key);
    }

    /**
     * Equality and hashCode both delegate to the wrapped JSONObject, so the two stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        JsonRecord other = (JsonRecord) obj;
        if (json == null) {
            if (other.json != null)
                return false;
        } else if (!json.equals(other.json))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((json == null) ? 0 : json.hashCode());
        return result;
    }

    /**
     * Gives the compact JSON text, which KeyValueDb and JsonPreferenceStore store as the value.
     */
    @Override
    public String toString() {
        return json.toString();
    }
}
