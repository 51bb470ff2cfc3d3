/*
 * Creates the category_child_book table, which pairs a category_child_id with a book_id, both
 * integers defaulting to 0.
 */
package com.bravano.vvportal.database.schema.table;

import android.database.sqlite.SQLiteDatabase;

public class CategoryChildTable {

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_child_book(category_child_id INTEGER DEFAULT 0,book_id INTEGER DEFAULT 0)");
    }
}
