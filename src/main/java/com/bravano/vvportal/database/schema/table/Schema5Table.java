/*
 * Creates library with all six columns, and adds its later columns one step at a time to a library
 * table that already exists.
 */
package com.bravano.vvportal.database.schema.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * Step 4 builds library in its final form, so the later steps alter only a library that came with
 * the old database (version 5 or later).
 */
public class Schema5Table {

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE library(library_id INTEGER DEFAULT 0,library_name TEXT DEFAULT '',library_logo TEXT DEFAULT '',library_intro TEXT DEFAULT '',library_url TEXT DEFAULT '',library_order INTEGER DEFAULT 0)");
    }

    private static void addColumn(SQLiteDatabase db, int oldVersion, String column) {
        // Below version 5 there is no library table to alter, so for oldVersion 3 each upgradeFrom
        // call returns without running SQL. A version 7 file instead gets library_intro,
        // library_url and library_order added.
        if (oldVersion >= 5) {
            db.execSQL("ALTER TABLE library ADD " + column);
        }
    }

    public static void upgradeFrom5(SQLiteDatabase db, int oldVersion) {
        addColumn(db, oldVersion, "library_logo TEXT DEFAULT ''");
    }

    public static void upgradeFrom10(SQLiteDatabase db, int oldVersion) {
        addColumn(db, oldVersion, "library_intro TEXT DEFAULT ''");
    }

    public static void upgradeFrom11(SQLiteDatabase db, int oldVersion) {
        addColumn(db, oldVersion, "library_url TEXT DEFAULT ''");
    }

    public static void upgradeFrom12(SQLiteDatabase db, int oldVersion) {
        addColumn(db, oldVersion, "library_order INTEGER DEFAULT 0");
    }
}
