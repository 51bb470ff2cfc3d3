/*
 * Creates read_progress with member, book, page and time columns, all defaulting to 0.
 * Schema12Migration fills it from read_record.
 */
package com.bravano.vvportal.database.schema.table;

import android.database.sqlite.SQLiteDatabase;

public class Schema12Table {

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE read_progress(member_id INTEGER DEFAULT 0,book_id INTEGER DEFAULT 0,page_no INTEGER DEFAULT 0,read_time INTEGER DEFAULT 0)");
    }
}
