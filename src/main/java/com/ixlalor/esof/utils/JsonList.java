/*
 * Wraps an org.json JSONArray so that reading never throws: unparsable input yields an empty list
 * and a bad index yields an empty record.
 */
package com.ixlalor.esof.utils;

import org.json.JSONArray;

public class JsonList {
    private JSONArray array;

    public JsonList() {
        array = new JSONArray();
    }

    /**
     * Any parse failure leaves an empty array instead of an exception.
     */
    public JsonList(String json) {
        try {
            array = new JSONArray(json);
        }
        catch (Throwable e) {
            array = new JSONArray();
        }
    }

    public int length() {
        return array.length();
    }

    /**
     * An index out of range, or an element that is not an object, gives a new empty JsonRecord.
     */
    public JsonRecord getObject(int index) {
        JsonRecord record;
        try {
            record = new JsonRecord(array.getJSONObject(index));
        }
        catch (Throwable e) {
            record = new JsonRecord();
        }
        return record;
    }

    @Override
    public String toString() {
        String result = "[]";
        try {
            result = array.toString();
        }
        catch (Throwable e) {}
        return result;
    }
}
