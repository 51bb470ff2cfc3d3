package com.bravano.vvportal.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

public class AppInfoDao {

    private static final AppInfoDao instance = new AppInfoDao();

    public static AppInfoDao getInstance() {
        return instance;
    }

    /**
     * Reads the first client_setting row. first holds {app_identifier, company_identifier}, second
     * the company_id. Without a row, first holds two nulls and second is null.
     */
    public Pair<String[], Integer> queryAppInfo(SQLiteDatabase db) {
        String[] appInfo = new String[2];
        Integer companyId = null;
        try (Cursor cursor = db.rawQuery("SELECT app_identifier,company_identifier,company_id FROM client_setting LIMIT 1", null)) {
            if (cursor.moveToFirst()) {
                appInfo[0] = cursor.getString(0);
                appInfo[1] = cursor.getString(1);
                companyId = cursor.getInt(2);
            }
        }
        return new Pair<>(appInfo, companyId);
    }
}
