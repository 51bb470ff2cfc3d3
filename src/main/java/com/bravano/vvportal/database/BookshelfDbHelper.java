/*
 * Creates and upgrades the SQLite file bookshelf.db at schema version 16 through Android's
 * SQLiteOpenHelper. On a fresh install onCreate builds every table and index in one pass, then
 * seeds api_request with one row per API id. On an older install onUpgrade enters a fall-through
 * switch at the stored version and runs each later step in turn. The index and table helpers for
 * series, book, category_new, category_child_new, news_praise, period_goods and the series/channel
 * time table serve both paths, so fresh and upgraded schemas come from the same SQL. Several
 * tables come from static create and migrate methods on other table classes, called here in a
 * fixed order.
 */
package com.bravano.vvportal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import com.bravano.vvportal.database.dao.AppInfoDao;
import com.bravano.vvportal.database.schema.table.CategoryChildTable;
import com.bravano.vvportal.database.schema.table.CategoryTable;
import com.bravano.vvportal.database.schema.table.Schema11Table;
import com.bravano.vvportal.database.schema.table.Schema12Migration;
import com.bravano.vvportal.database.schema.table.Schema12Table;
import com.bravano.vvportal.database.schema.table.Schema15Migration;
import com.bravano.vvportal.database.schema.table.Schema16Table;
import com.bravano.vvportal.database.schema.table.Schema5Table;
import com.bravano.vvportal.database.schema.table.Schema9Table;
import com.bravano.vvportal.microlib.database.schema.MicroLibTable;
import com.bravano.vvportal.promo.database.MagazineTable;
import com.bravano.vvportal.promo.database.PromotionTable;
import com.bravano.vvportal.promo.database.ReadHistoryCacheTable;

public class BookshelfDbHelper extends SQLiteOpenHelper {

    public BookshelfDbHelper(Context context) {
        // The framework compares 16 with the version stored in the file. A missing file triggers
        // onCreate, and a lower stored version triggers onUpgrade with that number. Raising it
        // therefore needs a matching case in onUpgrade and the same schema change in onCreate.
        super(context, "bookshelf.db", null, 16);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables come first because the seed rows go into api_request, which createAllTables
        // makes. The framework runs onCreate inside a transaction, so an exception rolls the work
        // back and no version is recorded.
        createAllTables(db);
        insertDefaultApiIntervals(db);
    }

    /**
     * Builds the final schema directly: category_new and category_child_new already carry their
     * company and app columns, and news_praise gets only its current index.
     */
    private void createAllTables(SQLiteDatabase db) {
        createApiRequestTable(db);
        createDeviceTable(db);
        createAppTable(db);
        CategoryTable.create(db);
        CategoryChildTable.create(db);
        createSeriesTable(db);
        createBookTable(db);
        createClientSettingTable(db);
        createMessageTable(db);
        createSearchRecordTable(db);
        createMemberTable(db);
        createBookShelfTable(db);
        createSearchTable(db);
        createReadRecordTable(db);
        createAlipayTable(db);
        createBuyRecordTable(db);
        createServiceTable(db);

        Schema5Table.create(db);
        createNewsPraiseTable(db);

        // The same table is created by step 8 of onUpgrade, so both paths share one definition.
        createSeriesChannelApiTimeTable(db);

        // These match what step 5 of onUpgrade builds after dropping the category tables.
        createCategoryNewTable(db);
        createCategoryChildNewTable(db);
        createPeriodGoodsTable(db);

        Schema9Table.create(db);

        Schema11Table.create(db);

        Schema12Table.create(db);

        MicroLibTable.create(db);

        MagazineTable.create(db);

        PromotionTable.create(db);

        ReadHistoryCacheTable.create(db);

        Schema16Table.create(db);
    }

    private void createApiRequestTable(SQLiteDatabase db) {
        // api_id is an INTEGER PRIMARY KEY, so each API id holds at most one row, and local_time
        // stays 0 in seeded rows because insertApiRequest never sets it.
        db.execSQL("CREATE TABLE api_request(api_id INTEGER DEFAULT 0 PRIMARY KEY,api_interval_time INTEGER DEFAULT 0,local_time INTEGER DEFAULT 0)");
    }

    //所有接口默认的请求间隔都是1小时
    private void insertDefaultApiIntervals(SQLiteDatabase db) {
        // Seeds ids 0 through 10, each once, eleven rows in all; 60 * 60 * 1000 is 3,600,000 ms,
        // well inside int range.
        insertApiRequest(db, 8, 60 * 60 * 1000);
        insertApiRequest(db, 0, 60 * 60 * 1000);
        insertApiRequest(db, 1, 60 * 60 * 1000);
        insertApiRequest(db, 2, 60 * 60 * 1000);
        insertApiRequest(db, 3, 60 * 60 * 1000);
        insertApiRequest(db, 4, 60 * 60 * 1000);
        insertApiRequest(db, 5, 60 * 60 * 1000);
        insertApiRequest(db, 6, 60 * 60 * 1000);
        insertApiRequest(db, 7, 60 * 60 * 1000);
        insertApiRequest(db, 9, 60 * 60 * 1000);
        insertApiRequest(db, 10, 60 * 60 * 1000);
    }

    /**
     * Uses insert rather than insertOrThrow. A second row for an existing api_id breaks the
     * primary key, and insert then returns -1 instead of throwing. Step 14 of onUpgrade also calls
     * this, for id 10.
     */
    private void insertApiRequest(SQLiteDatabase db, int id, int interval_time) {
        ContentValues cv = new ContentValues();
        cv.put("api_id", id);
        cv.put("api_interval_time", interval_time);
        db.insert("api_request", null, cv);
    }

    private void createDeviceTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE device(device_token TEXT DEFAULT '',device_create_time INTEGER DEFAULT 0,send_check INTEGER DEFAULT 0)");
    }

    private void createAppTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE app(app_token TEXT DEFAULT '',app_create_time INTEGER DEFAULT 0,send_check INTEGER DEFAULT 0)");
    }

    private void createCategoryNewTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_company_id INTEGER DEFAULT 0,category_company_identifier TEXT DEFAULT '',category_app_id INTEGER DEFAULT 0,category_app_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");
        // With category_id as the leading column, the index serves lookups by category_id alone or
        // combined with channel and order; step 5 creates the same index.
        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    private void createCategoryChildNewTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_child_app_id INTEGER DEFAULT 0,category_child_app_identifier TEXT DEFAULT '',category_child_company_id INTEGER DEFAULT 0,category_child_company_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0,category_parent_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");
        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }


    private void createSeriesTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series(series_id INTEGER DEFAULT 0,series_app_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT '',series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT '',series_name TEXT DEFAULT '',series_short_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT '',series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0,series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0,series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',series_thumb TEXT DEFAULT '',update_time INTEGER DEFAULT 0,series_valid_period INTEGER DEFAULT 0,series_intro TEXT DEFAULT '',series_page_id INTEGER DEFAULT 0)");
        // Series gets two indexes, this one on series_id and one on series_page_id. The second is
        // shared with step 6 of onUpgrade.
        db.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
        createSeriesPageIndex(db);
    }


    private void createBookTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE book(book_id INTEGER DEFAULT 0,book_identifier TEXT DEFAULT '',book_company_id INTEGER DEFAULT 0,book_company_identifier TEXT DEFAULT '',book_page INTEGER DEFAULT 0,book_name TEXT DEFAULT '',book_short_name TEXT DEFAULT '',book_author TEXT DEFAULT '',book_copyright TEXT DEFAULT '',book_open INTEGER DEFAULT 0,book_charge INTEGER DEFAULT 0,book_current_price REAL DEFAULT 0,book_original_price REAL DEFAULT 0,book_cover TEXT DEFAULT '',book_intro TEXT DEFAULT '',update_time INTEGER DEFAULT 0,discount_start INTEGER DEFAULT 0,discount_end INTEGER DEFAULT 0,discount_price REAL DEFAULT 0,book_trial_page INTEGER DEFAULT 0,book_type INTEGER DEFAULT 0,book_valid_period INTEGER DEFAULT 0,book_view_type INTEGER DEFAULT 0,book_simple_intro TEXT DEFAULT '',book_show_detail INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_book_bo_bi ON book(book_open,book_id)");
        // CREATE INDEX has no IF NOT EXISTS here, so each path must reach tbl_book_book_id exactly
        // once: this call on a fresh install, step 5 on upgrade.
        createBookIndex(db);
    }

    private void createClientSettingTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE client_setting(app_type INTEGER DEFAULT 0,app_identifier TEXT DEFAULT '',company_id INTEGER DEFAULT 0,company_identifier TEXT DEFAULT '',coin_name TEXT DEFAULT '',speed_url TEXT DEFAULT '',share_url TEXT DEFAULT '',speed_oss_url TEXT DEFAULT '')");
    }

    private void createSearchTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE search(search_keyword TEXT DEFAULT '')");
    }

    private void createSearchRecordTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE search_record(member_id INTEGER DEFAULT 0,search_word TEXT DEFAULT '',search_time INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_search_record_mem_id_search_time ON search_record(member_id,search_time)");
    }

    private void createMemberTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE member(member_id INTEGER DEFAULT 0,member_type INTEGER DEFAULT 0,member_gender INTEGER DEFAULT 0,member_birthday INTEGER DEFAULT 0,member_yue REAL DEFAULT 0,member_identifier TEXT DEFAULT '',member_login_token TEXT DEFAULT '',member_nickname TEXT DEFAULT '',member_account TEXT DEFAULT '',member_mobile TEXT DEFAULT '',member_mail TEXT DEFAULT '',member_logo_url TEXT DEFAULT '',member_province INTEGER DEFAULT 0,member_login_status INTEGER DEFAULT 0,member_login_time INTEGER DEFAULT 0,member_is_canvasser INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_member_t_ls_mi ON member(member_type,member_login_status,member_id)");
    }

    private void createBookShelfTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE book_shelf(member_id INTEGER DEFAULT 0,id INTEGER DEFAULT 0,type INTEGER DEFAULT 0,item_add_book_count INTEGER DEFAULT 0,add_time INTEGER DEFAULT 0,order_no INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_bs_id_mem_id_type_add_time ON book_shelf(id,member_id,add_time)");
    }

    private void createReadRecordTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE read_record(member_id INTEGER DEFAULT 0,book_id INTEGER DEFAULT 0,last_page_no INTEGER DEFAULT 0,last_read_time INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_read_rec_id_mem_id_time ON read_record(book_id,member_id,last_read_time)");
    }

    private void createBuyRecordTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE buy_record(id INTEGER DEFAULT 0,type INTEGER DEFAULT 0,company_id INTEGER DEFAULT 0,company_identifier TEXT DEFAULT '',identifier TEXT DEFAULT '',member_id INTEGER DEFAULT 0,price REAL DEFAULT 0,name TEXT DEFAULT '',author TEXT DEFAULT '',cover TEXT DEFAULT '',category_name TEXT DEFAULT '',buy_company_id INTEGER DEFAULT 0,goods_type INTEGER DEFAULT 0,valid_period INTEGER DEFAULT 0,buy_record_period_goods_id INTEGER DEFAULT 0,time INTEGER DEFAULT 0,expiration_time INTEGER DEFAULT 0,start_time INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_buy_record_i_t_mi_bci ON buy_record(id,type,member_id,buy_company_id)");
    }

    private void createAlipayTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE alipay(id INTEGER DEFAULT 0,type INTEGER DEFAULT 0,company_id INTEGER DEFAULT 0,company_identifier TEXT DEFAULT '',identifier TEXT DEFAULT '',member_id INTEGER DEFAULT 0,pay_status INTEGER DEFAULT 0,price REAL DEFAULT 0,order_no TEXT DEFAULT '',time INTEGER DEFAULT 0,pay_order_period_goods_id INTEGER DEFAULT 0,pay_method INTEGER DEFAULT 0,name TEXT DEFAULT '')");
        db.execSQL("CREATE INDEX tbl_alipay_status_order_type_mem_id ON alipay(pay_status,order_no,type,member_id)");
    }

    private void createMessageTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message(member_id INTEGER DEFAULT 0,member_type INTEGER DEFAULT 0,message_read_status INTEGER DEFAULT 0,message_content TEXT DEFAULT '',message_title TEXT DEFAULT '',message_id INTEGER DEFAULT 0,message_time INTEGER DEFAULT 0,accessory_type INTEGER DEFAULT 0,message_period_goods_id INTEGER DEFAULT 0,accessory_content TEXT DEFAULT '',accessory_accessory TEXT DEFAULT '')");
        db.execSQL("CREATE INDEX tbl_msg_mem_id_msg_status_msg_id ON message(message_id,message_read_status,member_id)");
    }


    /***
     * 新闻阅读(点赞)数据库
     */
    private void createNewsPraiseTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE news_praise(user_id INTEGER DEFAULT 0,service_id INTEGER DEFAULT 0,service_type INTEGER DEFAULT 0)");
        // Fresh installs get only the current index name. Upgrades reach the same state by
        // creating the older name in step 4 and swapping it in step 5.
        createNewsPraiseIndex(db);
    }

    /**
     * Only step 4 of onUpgrade calls this. Index names are unique per database, so the older name
     * tbl_news_praise must differ from the current one. That lets step 5 drop it and index the
     * same three columns under the new name.
     */
    private void createNewsPraiseTableWithOldIndex(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE news_praise(user_id INTEGER DEFAULT 0,service_id INTEGER DEFAULT 0,service_type INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_news_praise ON news_praise(service_id,service_type,user_id)");
    }

    private void createNewsPraiseIndex(SQLiteDatabase db) {
        // Shared by the fresh-install path and step 5, which calls it right after dropping the
        // older index.
        db.execSQL("CREATE INDEX tbl_news_praise_si_st_ui ON news_praise(service_id,service_type,user_id)");
    }

    private void createSeriesChannelApiTimeTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series_channel_api_time_new(page_id INTEGER DEFAULT 0,target_app_id INTEGER DEFAULT 0,time INTEGER DEFAULT 0)");
    }

    private void createServiceTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE service(service_id INTEGER DEFAULT 0,service_member_id INTEGER DEFAULT 0,service_title TEXT DEFAULT '',service_date INTEGER DEFAULT 0,service_content TEXT DEFAULT '',service_url TEXT DEFAULT '',service_read_type INTEGER DEFAULT 0,service_type INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_service_id_mi ON service(service_id,service_member_id)");
    }

    private void createPeriodGoodsTable(SQLiteDatabase db) {
        // Created both here and in step 6, whose ALTER statements add the matching period-goods
        // columns to alipay, buy_record and message.
        db.execSQL("CREATE TABLE period_goods(period_goods_id INTEGER DEFAULT 0,period_goods_item_id INTEGER DEFAULT 0,period_goods_item_type INTEGER DEFAULT 0,period_goods_status INTEGER DEFAULT 0,period_goods_days INTEGER DEFAULT 0,period_goods_start INTEGER DEFAULT 0,period_goods_end INTEGER DEFAULT 0,period_goods_is_active INTEGER DEFAULT 0,period_goods_enable INTEGER DEFAULT 0,period_goods_discount_start INTEGER DEFAULT 0,period_goods_discount_end INTEGER DEFAULT 0,period_goods_discount_price REAL DEFAULT 0,period_goods_cur_price REAL DEFAULT 0,period_goods_ori_price REAL DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_period_goods_gi_ii_it ON period_goods(period_goods_id,period_goods_is_active,period_goods_item_id,period_goods_item_type)");
    }

    private void createBookIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX tbl_book_book_id ON book(book_id)");
    }

    private void createSeriesPageIndex(SQLiteDatabase db) {
        // series_page_id only exists after step 3 adds it. Step 6 calls this after that column is
        // in place, and createSeriesTable calls it after creating the column.
        db.execSQL("CREATE INDEX tbl_series_pi ON series(series_page_id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //从旧版本开始逐级升级,各case依次向下执行
        switch (oldVersion) {
            // Case N runs the step for a database at version N, and each case falls into the next.
            // For example, oldVersion 9 runs the steps of cases 9 through 14, breaks, and then
            // runs applyLibrarySchema. Each step receives the starting oldVersion, not the version
            // reached so far. Any value not listed, such as 0 or 16, returns with nothing changed.
            case 1:
                addBookTrialColumns(db, oldVersion);
            case 2:
                addValidPeriodColumns(db, oldVersion);
            case 3:
                addViewTypeColumns(db, oldVersion);
            case 4:
                // Step 4 creates the Schema5 table and news_praise with the older index name. A
                // database already at version 5 skips this, and step 5 then finds tbl_news_praise
                // either way.
                applyNewsPraiseUpgrade(db, oldVersion);
            case 5:
                dropLegacyTables(db, oldVersion);
            case 6:
                addPeriodGoodsColumns(db, oldVersion);
            case 7:
                addShortNameColumns(db, oldVersion);
            case 8:
                addCategoryCompanyColumns(db, oldVersion);
            case 9:
                addSpeedOssUrlColumn(db, oldVersion);
            case 10:
                addBookIntroColumns(db, oldVersion);
            case 11:
                upgradeToVersion12(db, oldVersion);
            case 12:
                applyLibraryUpgrade(db, oldVersion);
            case 13:
                applyMicrolibSchema(db, oldVersion);
            case 14:
                createPromoAndMicrolibTables(db, oldVersion);
                // This break and the one for case 15 both lead to the version-16 step after the
                // switch.
                break;
            case 15:
                break;
            default:
                return;
        }
        //所有被升级的旧版本最后都要建立版本16新增的表
        applyLibrarySchema(db, oldVersion);
    }

    private void createPromoAndMicrolibTables(SQLiteDatabase db, int oldVersion) {
        // Order here: Schema15Migration first, then the three promo tables that onCreate also
        // builds, then MicroLibTable's step-14 upgrade, and last the seed row.
        Schema15Migration.migrate(db, oldVersion);

        MagazineTable.create(db);

        PromotionTable.create(db);

        ReadHistoryCacheTable.create(db);

        MicroLibTable.upgradeFrom14(db, oldVersion);

        //新增的API操作
        insertApiRequest(db, 10, 60 * 60 * 1000);
    }

    private void applyMicrolibSchema(SQLiteDatabase db, int oldVersion) {
        // Reached only from version 13 and below. A version-14 database skips this call and gets
        // only MicroLibTable.upgradeFrom14 in the next step.
        MicroLibTable.create(db);
    }

    private void upgradeToVersion12(SQLiteDatabase db, int oldVersion) {
        // Steps 11 and 12 both pass the starting oldVersion to Schema5Table, as steps 5 and 10 do.
        // Each upgradeFrom method can therefore see where the whole upgrade began.
        Schema12Table.create(db);

        Schema12Migration.migrate(db);

        Schema5Table.upgradeFrom11(db, oldVersion);
    }

    private void applyLibraryUpgrade(SQLiteDatabase db, int oldVersion) {
        Schema5Table.upgradeFrom12(db, oldVersion);
    }

    private void applyLibrarySchema(SQLiteDatabase db, int oldVersion) {
        // Runs after the switch for start versions 1 through 15. onCreate builds the same table at
        // the end of createAllTables.
        Schema16Table.create(db);
    }

    private void addBookIntroColumns(SQLiteDatabase db, int oldVersion) {
        // Raises 10 to 11. The two ALTERs below give existing book rows an empty intro and 0 for
        // show_detail, the column defaults.
        CategoryTable.upgradeFrom10(db, oldVersion);
        Schema5Table.upgradeFrom10(db, oldVersion);
        Schema11Table.create(db);
        //添加了book内的两个字段
        db.execSQL("ALTER TABLE book ADD book_simple_intro TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE book ADD book_show_detail INTEGER DEFAULT 0");
    }

    private void applyNewsPraiseUpgrade(SQLiteDatabase db, int oldVersion) {
        Schema5Table.create(db);
        createNewsPraiseTableWithOldIndex(db);
    }

    private void addSpeedOssUrlColumn(SQLiteDatabase db, int oldVersion) {
        // Raises 9 to 10. Existing client_setting rows read the empty-string default.
        db.execSQL("ALTER TABLE client_setting ADD speed_oss_url TEXT DEFAULT ''");
    }

    private void addCategoryCompanyColumns(SQLiteDatabase db, int oldVersion) {
        //获取应用identifier, company_identifier和company_id
        //appInfo的first是APP_INFO: String[]
        //appInfo的second是company_ID: Int
        Pair<String[], Integer> appInfo = AppInfoDao.getInstance().queryAppInfo(db);
        //拼进SQL的字符串常量,单引号需要转义
        final String APP_IDENTIFIER = "'" + String.valueOf(appInfo.first[0]).replace("'", "''") + "'";
        // Example: an identifier a'b becomes the literal 'a''b', which SQLite reads back as a'b.
        // String.valueOf turns a null array entry into the four-letter text null.
        final String COMPANY_IDENTIFIER = "'" + String.valueOf(appInfo.first[1]).replace("'", "''") + "'";
        // Unboxing second to int means the query must return a non-null company id.
        final int COMPANY_ID = appInfo.second;


        // This runs for every start version up to 8, before the oldVersion check below.
        CategoryTable.upgradeFrom8(db, oldVersion, APP_IDENTIFIER, COMPANY_IDENTIFIER, COMPANY_ID);
        // In SQLite, existing rows read the DEFAULT of an added column. Rows already in the table
        // therefore take the queried company and app values. From 5 or below, step 5 has just
        // built the _new tables with these columns; only a version 6 form lacks them.
        if (oldVersion >= 6) {
            db.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + COMPANY_ID);
            db.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + COMPANY_IDENTIFIER);
            db.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1532078418");
            db.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + APP_IDENTIFIER);

            db.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT " + COMPANY_ID);
            db.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT " + COMPANY_IDENTIFIER);
            db.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT 1532078418");
            db.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT " + APP_IDENTIFIER);
        }

        // Steps 2 and 3 already alter series, so it exists for every start version and this ALTER
        // runs unconditionally. Its default fills existing rows.
        db.execSQL("ALTER TABLE series ADD series_app_id INTEGER  DEFAULT 1532078418");

        // Both tables are new at this step, matching their place in createAllTables.
        createSeriesChannelApiTimeTable(db);
        Schema9Table.create(db);

        // onUpgraded receives only the start version, not the database.
        Schema9Table.onUpgraded(oldVersion);
    }

    private void addShortNameColumns(SQLiteDatabase db, int oldVersion) {
        // Raises 7 to 8. The empty-string defaults fill existing book and series rows.
        db.execSQL("ALTER TABLE book ADD book_short_name TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
    }

    private void addPeriodGoodsColumns(SQLiteDatabase db, int oldVersion) {
        // Raises 6 to 7. Every column added below also appears in the matching create statement
        // used by onCreate.
        createPeriodGoodsTable(db);
        createSeriesPageIndex(db);
        db.execSQL("ALTER TABLE alipay ADD pay_order_period_goods_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE alipay ADD pay_method INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE buy_record ADD buy_record_period_goods_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE buy_record ADD start_time INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE message ADD message_period_goods_id INTEGER DEFAULT 0");
    }

    private void dropLegacyTables(SQLiteDatabase db, int oldVersion) {

        // These two upgradeFrom5 calls run while category and category_child still exist. DROP
        // TABLE without IF EXISTS then needs both tables present.
        CategoryTable.upgradeFrom5(db, oldVersion);
        Schema5Table.upgradeFrom5(db, oldVersion);

        db.execSQL(" DROP TABLE category");
        db.execSQL(" DROP TABLE category_child");
        // The rebuilt tables already include the company and app columns. This is why step 8 adds
        // those columns only for start versions 6 and above.
        createCategoryNewTable(db);
        createCategoryChildNewTable(db);

        // Needs tbl_news_praise, created either by step 4 or by an existing version-5 database.
        // DROP INDEX without IF EXISTS fails when it is absent.
        db.execSQL(" DROP INDEX tbl_news_praise");
        createNewsPraiseIndex(db);
        createBookIndex(db);
    }

    private void addViewTypeColumns(SQLiteDatabase db, int oldVersion) {
        CategoryTable.upgradeFrom3(db, oldVersion);
        // Raises 3 to 4. The series_page_id column added here is what step 6 later indexes.
        db.execSQL("ALTER TABLE book ADD book_view_type INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");

        // category_cover_url goes onto the old category table, which step 5 drops. category_new
        // declares the column in its own create statement.
        db.execSQL("ALTER TABLE category ADD category_cover_url TEXT DEFAULT ''");
    }

    private void addValidPeriodColumns(SQLiteDatabase db, int oldVersion) {
        // Raises 2 to 3. Existing rows read 0 for every new period and expiration column.
        db.execSQL("ALTER TABLE book ADD book_valid_period INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE buy_record ADD valid_period INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE buy_record ADD expiration_time INTEGER DEFAULT 0");
    }

    private void addBookTrialColumns(SQLiteDatabase db, int oldVersion) {
        // Raises 1 to 2. Trial page, book type, goods type and service type all start at 0 for
        // existing rows.
        db.execSQL("ALTER TABLE book ADD book_trial_page INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE book ADD book_type INTEGER DEFAULT 0");
        CategoryTable.upgradeFrom1(db, oldVersion);
        db.execSQL("ALTER TABLE buy_record ADD goods_type INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE service ADD service_type INTEGER DEFAULT 0");
    }
}
