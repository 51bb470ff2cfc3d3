/*
 * Tests bookshelf.db upgrades by comparing each upgraded file with the new install through
 * describe. describe lists every table column with its type, every index column and each API
 * interval. makeVersion opens the file directly, seeds rows, runs UNDO from the newest step down
 * to the target version and stamps that version. The next open through BookshelfDbHelper then sees
 * an old file and upgrades it. The upgrade tests call describe(open()) before makeVersion rewrites
 * the same bookshelf.db, and that gives them the shape to expect.
 */
package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start has built bookshelf.db as a new install. Older files are made from it by taking
 * back what each later step adds, then opened through BookshelfDbHelper as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class BookshelfDbHelperTest {

    // UNDO[k] turns a version k + 1 file back into a version k one.
    private static final String[][] UNDO = {
            {},
            {"ALTER TABLE book DROP book_trial_page", "ALTER TABLE book DROP book_type", "ALTER TABLE category_book DROP book_type",
                    "ALTER TABLE buy_record DROP goods_type", "ALTER TABLE service DROP service_type"},
            {"ALTER TABLE book DROP book_valid_period", "ALTER TABLE series DROP series_valid_period",
                    "ALTER TABLE buy_record DROP valid_period", "ALTER TABLE buy_record DROP expiration_time"},
            {"ALTER TABLE category_book DROP book_view_type", "ALTER TABLE book DROP book_view_type", "ALTER TABLE series DROP series_intro",
                    "ALTER TABLE series DROP series_page_id", "ALTER TABLE category DROP category_cover_url"},
            {"DROP TABLE library", "DROP TABLE news_praise"},
            {"DROP INDEX tbl_category_book_ci_bi", "ALTER TABLE library DROP library_logo", "DROP TABLE category_new", "DROP TABLE category_child_new",
                    "CREATE TABLE category(category_id INTEGER,category_cover_url TEXT)", "CREATE TABLE category_child(category_child_id INTEGER)",
                    "DROP INDEX tbl_news_praise_si_st_ui", "CREATE INDEX tbl_news_praise ON news_praise(service_id)", "DROP INDEX tbl_book_book_id"},
            {"DROP TABLE period_goods", "DROP INDEX tbl_series_pi", "ALTER TABLE alipay DROP pay_order_period_goods_id", "ALTER TABLE alipay DROP pay_method",
                    "ALTER TABLE buy_record DROP buy_record_period_goods_id", "ALTER TABLE buy_record DROP start_time",
                    "ALTER TABLE message DROP message_period_goods_id"},
            {"ALTER TABLE book DROP book_short_name", "ALTER TABLE series DROP series_short_name"},
            {"ALTER TABLE category_book DROP company_id", "ALTER TABLE category_book DROP company_identifier", "ALTER TABLE category_book DROP app_identifier",
                    "ALTER TABLE category_new DROP category_company_id", "ALTER TABLE category_new DROP category_company_identifier",
                    "ALTER TABLE category_new DROP category_app_id", "ALTER TABLE category_new DROP category_app_identifier",
                    "ALTER TABLE category_child_new DROP category_child_company_id", "ALTER TABLE category_child_new DROP category_child_company_identifier",
                    "ALTER TABLE category_child_new DROP category_child_app_id", "ALTER TABLE category_child_new DROP category_child_app_identifier",
                    "ALTER TABLE series DROP series_app_id", "DROP TABLE series_channel_api_time_new", "DROP TABLE channel"},
            {"ALTER TABLE client_setting DROP speed_oss_url"},
            {"ALTER TABLE category_book DROP book_show_detail", "ALTER TABLE library DROP library_intro", "DROP TABLE book_tag",
                    "ALTER TABLE book DROP book_simple_intro", "ALTER TABLE book DROP book_show_detail"},
            {"DROP TABLE read_progress", "ALTER TABLE library DROP library_url"},
            {"ALTER TABLE library DROP library_order"},
            {"DROP TABLE micro_lib"},
            {"DROP TABLE magazine", "DROP TABLE promotion", "DROP TABLE read_history_cache", "ALTER TABLE micro_lib DROP micro_lib_logo",
                    "DELETE FROM api_request WHERE api_id = 10"},
            {"DROP TABLE library_book"},
    };

    /**
     * The doubled quotes store app's and co's, so the upgrade from 8 shows whether quote
     * characters come through into the new column defaults; 7 becomes company_id.
     */
    private static final String CLIENT_SETTING = "INSERT INTO client_setting(app_identifier,company_identifier,company_id) VALUES('app''s','co''s',7)";

    /**
     * Robolectric's application context, so getDatabasePath points at the same bookshelf.db the
     * app's start created.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs sql on the new install, takes it back to version and returns it as it then reads. */
    private List<String> makeVersion(int version, String... sql) {
        // Opening the file directly keeps BookshelfDbHelper from upgrading it while it is being
        // taken back.
        try (SQLiteDatabase db = openFile()) {
            // Seed rows go in while the file still has the version 16 shape; a value put in a
            // column that an UNDO step later drops is lost with it.
            for (String statement : sql) {
                db.execSQL(statement);
            }
            // Steps are undone newest first, from index 15 down to version. For version 14 that
            // runs UNDO[15], then UNDO[14]. Version 16 runs none. The order matters because a
            // later step may alter a table that an earlier step's undo drops, such as
            // micro_lib_logo before micro_lib.
            for (int step = UNDO.length - 1; step >= version; step--) {
                for (String statement : UNDO[step]) {
                    db.execSQL(statement);
                }
            }
            // This stamped version is what the next open through BookshelfDbHelper upgrades from.
            db.setVersion(version);
            // The shape is recorded before the file closes, so a test can check later that a
            // failed upgrade left exactly this.
            return describe(db);
        }
    }

    /** The file itself, without BookshelfDbHelper. */
    private SQLiteDatabase openFile() {
        // Flags 0 opens read-write without creating the file, so the bookshelf.db made at the
        // app's start must already be there.
        return SQLiteDatabase.openDatabase(context.getDatabasePath("bookshelf.db").getPath(), null, 0);
    }

    private SQLiteDatabase open() {
        // Opens the file as the app does, so an old stamped version is upgraded here. The returned
        // database stays open for the test to query.
        return new BookshelfDbHelper(context).getWritableDatabase();
    }

    /** Every table's columns and types, every index's columns, and the API intervals. */
    private static List<String> describe(SQLiteDatabase db) {
        // Each row is one text line, such as 'library.library_url TEXT', 'tbl_category_book_ci_bi
        // ON category_book.category_id' or 'api 10 3600000'. ORDER BY 1 sorts the whole union, so
        // two files compare equal whenever their shapes match, whatever order their tables were
        // made in.
        return rows(db, "SELECT m.name || '.' || p.name || ' ' || p.type FROM sqlite_master m JOIN pragma_table_info(m.name) p WHERE m.type = 'table'"
                + " UNION ALL SELECT m.name || ' ON ' || m.tbl_name || '.' || i.name FROM sqlite_master m JOIN pragma_index_info(m.name) i WHERE m.type = 'index'"
                + " UNION ALL SELECT 'api ' || api_id || ' ' || api_interval_time FROM api_request ORDER BY 1");
    }

    /**
     * Collects the first column of every row as text, in query order; an empty result gives an
     * empty list.
     */
    private static List<String> rows(SQLiteDatabase db, String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        }
        return rows;
    }

    @Test
    public void newInstallHasEveryTableAndInterval() {
        SQLiteDatabase db = open();
        // A new install is stamped 16 and holds these 32 tables, android_metadata included.
        assertEquals(16, db.getVersion());
        assertEquals(Arrays.asList("alipay", "android_metadata", "api_request", "app", "book", "book_shelf", "book_tag", "buy_record",
                "category_book", "category_child_book", "category_child_new", "category_new", "channel", "client_setting", "device",
                "library", "library_book", "magazine", "member", "message", "micro_lib", "news_praise", "period_goods", "promotion",
                "read_history_cache", "read_progress", "read_record", "search", "search_record", "series", "series_channel_api_time_new",
                "service"), rows(db, "SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name"));
        // api_request holds ids 0 through 10, each with interval 3600000. UNDO[14] deletes id 10,
        // so an upgrade from below 15 must put it back for describe to match.
        assertEquals(Arrays.asList("0 3600000", "1 3600000", "2 3600000", "3 3600000", "4 3600000", "5 3600000", "6 3600000",
                "7 3600000", "8 3600000", "9 3600000", "10 3600000"),
                rows(db, "SELECT api_id || ' ' || api_interval_time FROM api_request ORDER BY api_id"));
    }

    @Test
    public void upgradeFrom1EndsLikeANewInstallWithTheReadRecords() {
        List<String> newInstall = describe(open());
        // Version 1 undoes every step. The client_setting row is needed because the way up passes
        // step 8, and the read_record row holds 3, 4, 5 and 6.
        makeVersion(1, CLIENT_SETTING, "INSERT INTO read_record VALUES(3,4,5,6)");
        SQLiteDatabase db = open();
        assertEquals(16, db.getVersion());
        assertEquals(newInstall, describe(db));
        // Schema12Migration's copy keeps the values in column order: member 3, book 4, page 5,
        // time 6.
        assertEquals(Arrays.asList("3 4 5 6"), rows(db, "SELECT member_id || ' ' || book_id || ' ' || page_no || ' ' || read_time FROM read_progress"));
    }

    @Test
    public void upgradeFrom8DefaultsTheCategoryColumnsToTheStoredAppInfo() {
        List<String> newInstall = describe(open());
        // At version 8 category_book, category_new and category_child_new lack their company and
        // app columns, and the stored client_setting row is where step 8 takes their defaults
        // from.
        makeVersion(8, CLIENT_SETTING);
        SQLiteDatabase db = open();
        assertEquals(newInstall, describe(db));
        // Rows inserted with only an id take every other column from its default, so the reads
        // below show what the upgrade set as DEFAULT.
        db.execSQL("INSERT INTO category_book(category_id) VALUES(1)");
        db.execSQL("INSERT INTO category_new(category_id) VALUES(1)");
        db.execSQL("INSERT INTO category_child_new(category_child_id) VALUES(1)");
        // Traced from CLIENT_SETTING: company_id 7, company_identifier co's, app_identifier app's,
        // with the single quotes stored as data.
        assertEquals(Arrays.asList("7 co's app's"), rows(db, "SELECT company_id || ' ' || company_identifier || ' ' || app_identifier FROM category_book"));
        // category_app_id is not in client_setting; the test expects 1532078418, the same number
        // AppModeChecks.isCodeMatch accepts.
        assertEquals(Arrays.asList("7 co's 1532078418 app's"), rows(db, "SELECT category_company_id || ' ' || category_company_identifier"
                + " || ' ' || category_app_id || ' ' || category_app_identifier FROM category_new"));
        assertEquals(Arrays.asList("7 co's 1532078418 app's"), rows(db, "SELECT category_child_company_id || ' ' || category_child_company_identifier"
                + " || ' ' || category_child_app_id || ' ' || category_child_app_identifier FROM category_child_new"));
    }

    @Test
    public void upgradeFrom14AddsTheMicroLibLogoAndRequestsEveryApiAgain() {
        List<String> newInstall = describe(open());
        // Setting local_time to 99 on every row makes a max of 0 afterwards show that
        // Schema15Migration's reset reached each of them. Version 14 also lacks micro_lib_logo,
        // which MicroLibTable.upgradeFrom14 must add back.
        makeVersion(14, "UPDATE api_request SET local_time = 99");
        SQLiteDatabase db = open();
        assertEquals(newInstall, describe(db));
        assertEquals(Arrays.asList("0"), rows(db, "SELECT max(local_time) FROM api_request"));
    }

    @Test
    public void upgradeWithoutAppInfoStopsAndLeavesTheFileAsItWas() {
        // No seed is given, so client_setting has no row when the upgrade reads the app info, and
        // the open is expected to end in NullPointerException.
        List<String> version8 = makeVersion(8);
        assertThrows(NullPointerException.class, this::open);
        // Reopened directly, the file still reads version 8 with the shape makeVersion recorded,
        // so nothing the upgrade ran before the exception stays in the file.
        try (SQLiteDatabase db = openFile()) {
            assertEquals(8, db.getVersion());
            assertEquals(version8, describe(db));
        }
    }

    @Test
    public void versionOutside1To15ChangesNothing() {
        // A null path gives an in-memory database, which keeps bookshelf.db itself out of this
        // test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        List<String> before = rows(db, "SELECT name FROM sqlite_master");
        // Asking onUpgrade for 16 to 17 goes past the last step, and the test expects the table
        // list to read the same before and after.
        new BookshelfDbHelper(context).onUpgrade(db, 16, 17);
        assertEquals(before, rows(db, "SELECT name FROM sqlite_master"));
    }
}
