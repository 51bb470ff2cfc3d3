package com.bravano.vvportal;

import android.app.Application;

import com.bravano.vvportal.database.BookshelfDbHelper;
import com.bravano.vvportal.status.AppStatus;

public class VVPApplication extends Application {

    public static VVPApplication app;

    public AppStatus status;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        status = new AppStatus();
        // A new install builds bookshelf.db here; an older file is upgraded to the current version.
        new BookshelfDbHelper(this).getWritableDatabase();
    }
}
