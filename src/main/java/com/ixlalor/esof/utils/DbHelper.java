/*
 * Opens or creates a SQLite database with a single kv table that maps a text _id primary key to a
 * text value, which KeyValueDb reads and writes.
 */
package com.ixlalor.esof.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DbHelper extends SQLiteOpenHelper {
    String dbName;

    public DbHelper(Context context, String name) {
        // The schema version is fixed at 1 with no cursor factory, so onUpgrade runs only if this
        // number is raised.
        super(context, name, null, 1);
        Logger.info("DbHelper", "Constructor: " + name);
        dbName = name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.info("DbHelper", "onCreate " + dbName);
        db.execSQL("CREATE TABLE kv (_id TEXT PRIMARY KEY, value TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info("DbHelper", "onUpgrade " + dbName + ": " + oldVersion + " -> " + newVersion);
    }
}
