/*
 * Checks that starting the app sets VVPApplication.app to the running Application, gives it an
 * AppStatus and leaves bookshelf.db at version 16.
 */
package com.bravano.vvportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric boots the application that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class VVPApplicationTest {

    @Test
    public void hostStartsTheAppWithItsDatabase() {
        Application application = RuntimeEnvironment.getApplication();
        assertSame(application, VVPApplication.app);
        assertNotNull(VVPApplication.app.status);
        String path = application.getDatabasePath("bookshelf.db").getPath();
        // The file is opened read-only and not through the helper, so the version read is the one
        // the app's start wrote and no upgrade runs here.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(16, db.getVersion());
        }
    }
}
