/*
 * Creates library_book, which pairs a library_id with a book_id, both defaulting to 0.
 */
package com.bravano.vvportal.database.schema.table;

import android.database.sqlite.SQLiteDatabase;

public class Schema16Table {

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE library_book(library_id INTEGER DEFAULT 0,book_id INTEGER DEFAULT 0)");
    }
}
