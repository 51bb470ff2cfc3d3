/*
 * Creates book_tag, which holds a book_id and a tag_name with defaults 0 and ''.
 */
package com.bravano.vvportal.database.schema.table;

import android.database.sqlite.SQLiteDatabase;

public class Schema11Table {

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE book_tag(book_id INTEGER DEFAULT 0,tag_name TEXT DEFAULT '')");
    }
}
