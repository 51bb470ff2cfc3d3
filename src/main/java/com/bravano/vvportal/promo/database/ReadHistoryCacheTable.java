/*
 * Creates read_history_cache, which holds a member_id, a book_id and a read_time, all integers
 * defaulting to 0.
 */
package com.bravano.vvportal.promo.database;

import android.database.sqlite.SQLiteDatabase;

public class ReadHistoryCacheTable {

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE read_history_cache(member_id INTEGER DEFAULT 0,book_id INTEGER DEFAULT 0,read_time INTEGER DEFAULT 0)");
    }
}
