/*
 * Creates the promotion table with an id, a title and a url, defaulting to 0 and empty text.
 */
package com.bravano.vvportal.promo.database;

import android.database.sqlite.SQLiteDatabase;

public class PromotionTable {

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE promotion(promotion_id INTEGER DEFAULT 0,promotion_title TEXT DEFAULT '',promotion_url TEXT DEFAULT '')");
    }
}
