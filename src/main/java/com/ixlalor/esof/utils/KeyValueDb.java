/*
 * Persists string values, usually JSON records, in a SQLite table keyed by id, with one shared
 * instance per database name. open creates the instance on first use and caches it in a static
 * map. The constructor opens a writable database through DbHelper, which creates the kv table.
 * Writes go through replace, so a second write for the same id overwrites the first. putAll wraps
 * many writes in a single transaction.
 */
package com.ixlalor.esof.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KeyValueDb {
    /**
     * Maps each database name to its open KeyValueDb; entries are never removed, so each database
     * stays open for the life of the process.
     */
    static HashMap instances = new HashMap<String, KeyValueDb>();
    Context context;
    DbHelper helper;
    SQLiteDatabase database;
    String name;

    KeyValueDb(Context context, String name) {
        Logger.info("NewStringDb", "Constructor: " + name);
        this.name = name;
        this.context = context;
        helper = new DbHelper(context, name);
        // getWritableDatabase runs DbHelper.onCreate on first use, which creates the kv table, and
        // it may do disk work.
        database = helper.getWritableDatabase();
    }

    /**
     * The context of the first caller is kept for that name, and later calls with another context
     * get the same instance.
     */
    public static KeyValueDb open(Context context, String name) {
        if (!instances.containsKey(name)) {
            KeyValueDb db = new KeyValueDb(context, name);
            instances.put(name, db);
        }
        return (KeyValueDb)instances.get(name);
    }


    public String get(String id) {
        return get(id, "");
    }

    /**
     * Returns the stored value for id, or defaultValue when no row matches; the parameterized
     * query keeps id out of the SQL text.
     */
    public String get(String id, String defaultValue) {
        Cursor c = database.rawQuery("SELECT value FROM kv WHERE _id = ?", new String[]{ id });
        String result = defaultValue;
        c.moveToFirst();
        if (!c.isAfterLast()) {
            // Column 0 is value, the only selected column.
            result = c.getString(0);
        }
        c.close();
        return result;
    }

    /**
     * Deletes every row but keeps the table.
     */
    public void clear() {
        database.delete("kv", null, null);
    }

    public void put(JsonRecord record) {
        store(record.getId(), record.toString());
    }

    /**
     * Each element must be a JsonRecord; any other type throws ClassCastException in this loop,
     * before anything is written.
     */
    public void putAll(List records) {
        List<String> ids = new ArrayList<String>();
        List<String> values = new ArrayList<String>();
        for (Object obj : records) {
            JsonRecord record = (JsonRecord)obj;
            ids.add(record.getId());
            values.add(record.toString());
        }
        putAll(ids, values);
    }

    /**
     * ids and values are matched by position. All rows commit together, and a replace that returns
     * false is not retried here, unlike in store.
     */
    public void putAll(List ids, List values) {
        database.beginTransaction();
        for (int i=0; i < ids.size(); ++i) {
            replace((String)ids.get(i), (String)values.get(i));
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public int count() {
        Cursor c = database.rawQuery("SELECT * FROM kv", null);
        int count = c.getCount();
        c.close();
        Logger.info("NewStringDb", "count: " + count + " records");
        return count;
    }

    /**
     * A missing id gives an empty string, which parses to an empty record.
     */
    public JsonRecord getRecord(String id) {
        return new JsonRecord(get(id));
    }

    /**
     * Tries the write up to twice and returns nothing; a second failure is only passed to
     * Logger.error.
     */
    public void store(String id, String json) {
        if (!replace(id, json)) {
            Logger.debug("NewStringDb", "store: Failed to store, retrying");
            if (!replace(id, json)) {
                Logger.error("NewStringDb", "store: Failed to store for key '" + id + "'");
            }
        }
    }

    /**
     * SQLite REPLACE deletes any row with the same _id and inserts the new one; the result is
     * false only when SQLiteDatabase.replace reports -1 for an error.
     */
    boolean replace(String id, String json) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("value", json);
        long row = database.replace("kv", null, values);
        return row != -1;
    }
}
