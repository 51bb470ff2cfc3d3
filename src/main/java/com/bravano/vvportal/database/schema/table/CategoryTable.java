/*
 * Builds category_book for a new install and brings an older table up to the same eight columns
 * and index one version step at a time, each upgradeFromN doing what step N adds.
 */
package com.bravano.vvportal.database.schema.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * category_book has been there since version 1, so every step alters it.
 */
public class CategoryTable {

    public static void create(SQLiteDatabase db) {
        // These columns are the first two plus everything the upgrade methods add, so a new table
        // and an upgraded one compare alike.
        db.execSQL("CREATE TABLE category_book(category_id INTEGER DEFAULT 0,book_id INTEGER DEFAULT 0,book_type INTEGER DEFAULT 0,book_view_type INTEGER DEFAULT 0,company_id INTEGER DEFAULT 0,company_identifier TEXT DEFAULT '',app_identifier TEXT DEFAULT '',book_show_detail INTEGER DEFAULT 0)");
        // The index needs the table, so it is made only after CREATE TABLE.
        createIndex(db);
    }

    private static void createIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX tbl_category_book_ci_bi ON category_book(category_id,book_id)");
    }

    public static void upgradeFrom1(SQLiteDatabase db, int oldVersion) {
        db.execSQL("ALTER TABLE category_book ADD book_type INTEGER DEFAULT 0");
    }

    public static void upgradeFrom3(SQLiteDatabase db, int oldVersion) {
        db.execSQL("ALTER TABLE category_book ADD book_view_type INTEGER DEFAULT 0");
    }

    /**
     * Files below version 6 have no index, so step 5 adds the one a new install gets from create.
     */
    public static void upgradeFrom5(SQLiteDatabase db, int oldVersion) {
        createIndex(db);
    }

    /**
     * The three values are quoted SQL literals; existing rows read them as the new columns'
     * DEFAULTs.
     */
    public static void upgradeFrom8(SQLiteDatabase db, int oldVersion, String app_identifier, String company_identifier, int company_id) {
        // With company_id 7, existing rows and new rows that leave out the column both read 7.
        db.execSQL("ALTER TABLE category_book ADD company_id INTEGER DEFAULT " + company_id);
        db.execSQL("ALTER TABLE category_book ADD company_identifier TEXT DEFAULT " + company_identifier);
        db.execSQL("ALTER TABLE category_book ADD app_identifier TEXT DEFAULT " + app_identifier);
    }

    public static void upgradeFrom10(SQLiteDatabase db, int oldVersion) {
        db.execSQL("ALTER TABLE category_book ADD book_show_detail INTEGER DEFAULT 0");
    }
}
