/*
 * Creates the channel table with id, app id, name and order columns; onUpgraded only logs the
 * version the upgrade started from.
 */
package com.bravano.vvportal.database.schema.table;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class Schema9Table {

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE channel(channel_id INTEGER DEFAULT 0,channel_app_id INTEGER DEFAULT 0,channel_name TEXT DEFAULT '',channel_order INTEGER DEFAULT 0)");
    }

    public static void onUpgraded(int oldVersion) {
        Log.i("Schema9Table", "channel table created in the upgrade from version " + oldVersion);
    }
}
