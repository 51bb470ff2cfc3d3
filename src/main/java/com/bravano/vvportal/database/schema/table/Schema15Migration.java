package com.bravano.vvportal.database.schema.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class Schema15Migration {

    // local_time back to 0, so that every API is requested again after the upgrade.
    public static void migrate(SQLiteDatabase db, int oldVersion) {
        ContentValues cv = new ContentValues();
        cv.put("local_time", 0);
        db.update("api_request", cv, null, null);
    }
}
