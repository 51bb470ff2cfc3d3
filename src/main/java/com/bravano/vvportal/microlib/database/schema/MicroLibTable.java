package com.bravano.vvportal.microlib.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class MicroLibTable {

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE micro_lib(micro_lib_id INTEGER DEFAULT 0,micro_lib_name TEXT DEFAULT '',micro_lib_logo TEXT DEFAULT '')");
    }

    // Step 13 builds micro_lib in its final form; only one from a version 14 database lacks the logo.
    public static void upgradeFrom14(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= 14) {
            db.execSQL("ALTER TABLE micro_lib ADD micro_lib_logo TEXT DEFAULT ''");
        }
    }
}
