/*
 * Creates the magazine table with an id, a name and a cover, defaulting to 0 and empty text.
 */
package com.bravano.vvportal.promo.database;

import android.database.sqlite.SQLiteDatabase;

public class MagazineTable {

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE magazine(magazine_id INTEGER DEFAULT 0,magazine_name TEXT DEFAULT '',magazine_cover TEXT DEFAULT '')");
    }
}
