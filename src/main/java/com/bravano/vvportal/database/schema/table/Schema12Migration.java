/*
 * Copies each read_record row into read_progress, with last_page_no becoming page_no and
 * last_read_time becoming read_time. read_progress must already exist.
 */
package com.bravano.vvportal.database.schema.table;

import android.database.sqlite.SQLiteDatabase;

public class Schema12Migration {

    // read_progress takes over the rows of read_record.
    public static void migrate(SQLiteDatabase db) {
        db.execSQL("INSERT INTO read_progress(member_id,book_id,page_no,read_time) SELECT member_id,book_id,last_page_no,last_read_time FROM read_record");
    }
}
