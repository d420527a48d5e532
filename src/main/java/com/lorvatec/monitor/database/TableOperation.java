package com.lorvatec.monitor.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.text.TextUtils;

import com.lorvatec.monitor.Config;
import com.lorvatec.monitor.Constants;
import com.lorvatec.monitor.util.DateUtil;
import com.lorvatec.monitor.util.Logger;
import com.lorvatec.monitor.storage.CodecException;
import com.lorvatec.monitor.storage.DataCodec;
import com.lorvatec.monitor.storage.support.DatabaseCloser;
import com.lorvatec.monitor.imp.ADInfo;
import com.lorvatec.monitor.imp.APInfo;
import com.lorvatec.monitor.imp.AppJsonInfo;
import com.lorvatec.monitor.imp.ApplicationInfo;
import com.lorvatec.monitor.imp.CampaignInfo;
import com.lorvatec.monitor.imp.EGUser;
import com.lorvatec.monitor.imp.EventInfo;
import com.lorvatec.monitor.imp.PageInfo;
import com.lorvatec.monitor.imp.ServicePullInfo;
import com.lorvatec.monitor.imp.ServicePullPolicy;
import com.lorvatec.monitor.imp.WakeInfo;
import com.lorvatec.monitor.manager.ManagerConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * APP 中的所有表的数据库操作类
 */
public final class TableOperation {

    final private String databaseName = "lorvatec";
    // 首次启动时间在SharedPreferences中的键
    final private String tableName = "fl_app";
    // 删除表语句的前半部分
    private static String deleteSqlPrefix = "DELETE FROM  ";
    /**
     * 上下文变量
     */
    private static Context appContext;

    /**
     * Holder idiom: the JVM creates INSTANCE only when SingletonHolder is first touched, which
     * happens in getInstance after the null check. Class initialisation runs once even with
     * concurrent callers, so there is a single instance.
     */
    private static final class SingletonHolder {
        private static final TableOperation INSTANCE = new TableOperation();
    }

    /**
     * TableOperation 类的构造方法
     */
    private TableOperation() {

    }

    /**
     * 获取TableOperation 类的唯一实例
     */
    public static TableOperation getInstance(final Context context) {
        // A null Context returns null without touching appContext, so callers must check the
        // result; any Context stored earlier stays in use by the other methods.
        if (context == null) {
            if (Config.DEBUG_MODE) {
                Logger.log(Config.GLOBAL_TAG, "context is null in AppTableOperation....");
            }
            return null;
        }
        // Every call replaces the static appContext, including the one read by the static methods
        // insertFirstStart and selectLorvatecId, so the Context passed last is the one all later
        // database calls use.
        appContext = context;
        return SingletonHolder.INSTANCE;
    }

    /**
     * 清空所有表的数据
     *
     * @param db 数据库
     */
    private static synchronized void deleteAllTables(final SQLiteDatabase db)  {

        // A null handle is a no-op. The only caller, checkWakeInfo, passes the database it already
        // opened and releases it afterwards, so this method neither opens nor closes anything.
        // Being static synchronized, it locks the class object, not the instance monitor held by
        // the synchronized instance methods.
        if (db == null) {
            return;
        }
        try {
            // All fifteen deletes share one transaction. If any statement throws before
            // setTransactionSuccessful, the endTransaction call in finally rolls every earlier
            // delete back, so the tables are cleared together or not at all. A table that does not
            // exist makes its DELETE throw and so cancels the whole batch.
            db.beginTransaction();
            db.execSQL(deleteSqlPrefix + "e_N002");
            db.execSQL(deleteSqlPrefix + "e_N003");
            db.execSQL(deleteSqlPrefix + "e_N004");
            db.execSQL(deleteSqlPrefix + "e_N012");
            db.execSQL(deleteSqlPrefix + "e_N007");
            db.execSQL(deleteSqlPrefix + "e_N010");
            db.execSQL(deleteSqlPrefix + "e_N009");
            db.execSQL(deleteSqlPrefix + "e_N013");
            db.execSQL(deleteSqlPrefix + "e_N001");
            db.execSQL(deleteSqlPrefix + "e_N011");
            db.execSQL(deleteSqlPrefix + "e_N008");
            db.execSQL(deleteSqlPrefix + "e_N005");
            db.execSQL(deleteSqlPrefix + "e_N006");
            db.execSQL(deleteSqlPrefix + "e_N014");
            db.execSQL(deleteSqlPrefix + "e_N015");
            db.setTransactionSuccessful();
        } catch (SQLiteDatabaseCorruptException e) {
            // The rebuild goes through the static appContext, so it depends on getInstance having
            // stored one; no commit happens on this path.
            AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG,
                        "AppTableOperation -> deleteTableContent: " + e.toString());
                e.printStackTrace();
            }
        } finally {
            // endTransaction throws when no transaction is active or the database is closed, so it
            // runs only when both checks pass, and not, for example, when beginTransaction itself
            // failed.
            if (db.isOpen() && db.inTransaction()) {
                db.endTransaction();
            }
        }

    }

    /**
     * 插入数据
     */
    private synchronized void insertADInfo(final ADInfo info) {
        // Only updateADInfo calls this, after its update matched no row. Both methods lock the
        // same instance monitor, so the nested call simply re-enters the lock.
        try {
            final SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return;
            }
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
            // Makes sure e_N005 exists, so the insert does not fail with "no such table" on a
            // fresh database.
            dbHelper.createTableIfMissing("e_N005",
                    "create table if not exists e_N005 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(1) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            // The row content comes entirely from ADInfo.toContentValues. SQLiteDatabase.insert
            // reports failure by returning -1, which is ignored here. A CodecException from the
            // conversion is dropped without any log and leaves no row.
            db.insert("e_N005", null,
                    ADInfo.toContentValues(appContext, info));
        } catch (CodecException e) {
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != appContext) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {

                Logger.log(Constants.TAG, "insertADInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 存储eguan ID
     */
    public static void insertFirstStart(String lorvatecId) {
        // Static and unsynchronized, unlike the instance methods, so it takes no lock and relies
        // only on appContext having been set by an earlier getInstance call.
        try {
            SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db != null) {
                AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
                dbHelper.createTableIfMissing(
                        "e_N004",
                        "create table if not exists e_N004( epa TEXT,epb TEXT, epc TEXT, aa varchar(50) not null)", db);

                // Clearing e_N004 first keeps it at a single row: storing "A" then "B" leaves only
                // "B", which is what selectLorvatecId returns. The delete and the insert are
                // separate statements outside a transaction, so an insert that fails after the
                // delete leaves the table empty.
                db.execSQL("delete from e_N004");
                // The ID is bound as an argument and stored as given, without the DataCodec
                // encoding that most other text columns in this class receive.
                db.execSQL("insert into e_N004(aa) values (?)",
                        new Object[]{lorvatecId});
                // This log line is written on every successful store, whatever Config.DEBUG_MODE
                // or Config.ERROR_LOG say.
                Logger.log(Constants.TAG, "------ 数据存储成功 ------");
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "------ insertFirstStart exception -----");
            }
        } finally {
            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 查询存储的eguan ID
     */
    public static String selectLorvatecId() {
        // "" is the result for every miss: no database, an empty e_N004, a corruption rebuild or
        // any other error.
        Cursor cursor = null;
        String lorvatecId = "";
        try {
            final SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db != null) {
                AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
                dbHelper.createTableIfMissing("e_N004",
                        "create table if not exists e_N004( epa TEXT,epb TEXT, epc TEXT, aa varchar(50) not null)", db);

                cursor = db.rawQuery("select aa from e_N004",
                        null);
                // Each row overwrites the variable, so the value returned is the last row the
                // cursor yields. insertFirstStart keeps the table at one row, which makes this
                // that row's aa.
                while (cursor.moveToNext()) {
                    lorvatecId = cursor.getString(0);
                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "------ selectLorvatecId exception -----");
            }
        } finally {
            // The cursor is closed before closeDatabase, so no cursor is left open on the database
            // when it is released.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }

        return lorvatecId;
    }


    /**
     * 插入当前的校验值和时间戳
     */
    private synchronized void insertWakeTime() {
        // Private. checkWakeInfo calls it on both of its branches and insertWakeInfo calls it at
        // its end, so each of those calls adds one check row to e_N013.
        SQLiteDatabase db = null;
        try {
            db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return;
            }

            // Only epa and aab are written: epa holds DataCodec.encodeCheckValue for the current
            // Context and aab the current time in milliseconds as text. Unlike the other writers,
            // this method does not call createTableIfMissing, so e_N013 must already exist. Any
            // failure other than corruption is dropped without logging.
            db.execSQL("insert into e_N013(epa,aab) values (?,?)", new Object[]{
                    DataCodec.encodeCheckValue(appContext),
                    System.currentTimeMillis() + ""});
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
        } finally {
            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 查询所有活动的信息
     */
    public final synchronized List<PageInfo> selectPageInfo(String pagekey) {
        // Returns null only when no database is available. On a query or other error it returns
        // the list built so far, possibly empty, so callers must handle both null and empty.
        List<PageInfo> list = new ArrayList<PageInfo>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return null;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N010",
                    "create table if not exists e_N010 ( aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(200) , ac varchar(50) ,ad varchar(50) ,ae Integer ,af char(13) ,ag varchar(5) ,ah varchar(200) ,ai varchar(200) ,aj varchar(200) ,ak varchar(500) ,al varchar(200), am varchar(1),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            // The cutoff comes from DateUtil.formatDate with format argument 15 and goes straight
            // into the SQL text, so only rows whose aab compares above it are returned.
            String time = DateUtil.formatDate(new Date(), 15);
            // Besides the aab cutoff, a row must have non-empty ac and ad, so a row whose ad is
            // still '' and waiting for completePageInfo is left out. pagekey is bound as a string,
            // and String.valueOf on a null String yields "null", so a null key matches only rows
            // whose af is the text "null".
            cursor = db.rawQuery("select * from e_N010 where aab > " + time
                    + " and ac != '' and ad != '' and af = ?;", new String[]{String.valueOf(pagekey)});
            while (cursor.moveToNext()) {
                // Each row is built inside its own try, so a CodecException from one decode drops
                // only that row and the scan goes on to the next.
                try {
                    PageInfo pageInfo = new PageInfo();
                    // Columns aa, ac, ad, ae, af, am and al are read as stored; ab, ag, ah, ai, aj
                    // and ak go through DataCodec.decode first.
                    pageInfo.pageId = cursor.getString(cursor
                            .getColumnIndex("aa"));
                    pageInfo.url = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndex("ab")));
                    pageInfo.ref = cursor.getString(cursor
                            .getColumnIndex("ac"));
                    pageInfo.startTime = cursor.getString(cursor
                            .getColumnIndex("ad"));
                    pageInfo.duration = cursor.getInt(cursor
                            .getColumnIndex("ae"));
                    pageInfo.key = cursor.getString(cursor
                            .getColumnIndex("af"));
                    pageInfo.title = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndex("ag")));
                    pageInfo.referer = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndex("ah")));
                    pageInfo.source = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndex("ai")));
                    pageInfo.extra1 = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndex("aj")));
                    pageInfo.extra2 = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndex("ak")));
                    // am is looked up with getColumnIndexOrThrow. An IllegalArgumentException for
                    // a missing column is not caught by the per-row handler, so it reaches the
                    // outer Throwable catch and the method returns only the rows added before it.
                    pageInfo.flag = cursor.getString(cursor
                            .getColumnIndexOrThrow("am"));
                    pageInfo.extra3= cursor.getString(cursor
                            .getColumnIndex("al"));
                    list.add(pageInfo);
                } catch (CodecException e) {

                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "selectPageInfo: " + e.toString());
            }
        } finally {

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }
        return list;
    }

    /**
     * 首次调用时记录时间；之后若wakeinfo表中有无法校验的记录则清空所有表
     */
    public final void checkWakeInfo(){
        // Not synchronized, so it can run alongside the instance methods; without a stored Context
        // it does nothing.
        if (appContext == null) {
            return;
        }

        // The private "sputil" preferences file holds the first-call timestamp that chooses
        // between the two branches below.
        SharedPreferences ctrlPolicyPreferences = appContext.getSharedPreferences("sputil",
                Context.MODE_PRIVATE);

        if (ctrlPolicyPreferences == null) {
            return;
        }

        // The key is the value of the tableName field, used here only as a preference name. The
        // default -1 means no timestamp has been stored yet, which sends the very first call to
        // the else branch.
        long mDeleteTime = ctrlPolicyPreferences.getLong(
                tableName, -1);


        // Later calls scan e_N013, possibly clear all tables, then append a fresh check row.
        // Trace: the first call stores the time and one check row; the second call scans that row
        // before adding another, so it then holds two.
        if (mDeleteTime != -1) {
            SQLiteDatabase sqdb = null;
            Cursor cursor = null;
            try {
                sqdb = AppDbManager.getInstance(appContext).getDatabase();
                // With no database the method releases through DatabaseCloser and returns at once,
                // so this path writes no check row.
                if (sqdb == null) {
                    DatabaseCloser.getInstance(appContext).close();
                    return;
                }
                AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
                dbHelper.createTableIfMissing("e_N013",
                        "create table if not exists e_N013 (aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(2) , ac char(13) , ad char(13) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                        sqdb);
                // Every e_N013 row is read, with no time cutoff. That includes the check rows from
                // insertWakeTime and the rows insertWakeInfo writes, whose epa it never sets.
                cursor = sqdb.rawQuery("select * from e_N013",null);

                String key = "";
                // Rows whose decoded epa is empty or equals the literal "lorvatec" are skipped. The
                // first other row triggers deleteAllTables and ends the scan. A decode failure or
                // any other throw also ends the scan, with nothing wiped.
                while (cursor.moveToNext()) {
                    key= DataCodec.decode(appContext,cursor.getString(cursor.getColumnIndex("epa"))) ;
                    if(TextUtils.isEmpty(key) || "lorvatec".equals(key)){
                        continue;
                    }else {
                        // The wipe runs on this same open handle inside deleteAllTables's own
                        // transaction, so a failure there rolls back all of its deletes and the
                        // scan still stops.
                        deleteAllTables(sqdb);
                        break;
                    }
                }
            } catch (Throwable e) {
                // 出错时同样执行下面的清理
            }

            // These steps sit after the empty catch rather than in a finally. Every throwable is
            // caught, so they still run after a failed scan, though not after the early return
            // above. The database is released through DatabaseCloser here instead of
            // AppDbManager.closeDatabase.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseCloser.getInstance(appContext).close();
            // A check row is appended on every pass through this branch, whether or not the tables
            // were just cleared, so e_N013 grows by one row per call.
            insertWakeTime();

        } else {
            // The codec key is created only when DataCodec.hasKey reports none, so an existing key
            // is kept. The key is in place before insertWakeTime calls DataCodec.encodeCheckValue.
            if (!DataCodec.hasKey(appContext)){
                DataCodec.createKey(appContext);
            }
            //第一次
            long time = System.currentTimeMillis();
            // commit writes synchronously and its boolean result is ignored. The timestamp is
            // saved before insertWakeTime, so every later call takes the checking branch even if
            // this first check row fails to insert.
            ctrlPolicyPreferences.edit()
                    .putLong(tableName, time).commit();
           insertWakeTime();
        }

    }

    /**
     * 补全PageInfo表中最后一条记录的ad字段
     */
    public final synchronized void completePageInfo(long time) {
        // Fills the end value ad of the newest e_N010 row only; older rows with an empty ad are
        // never touched here.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N010",
                    "create table if not exists e_N010 ( aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(200) , ac varchar(50) ,ad varchar(50) ,ae Integer ,af char(13) ,ag varchar(5) ,ah varchar(200) ,ai varchar(200) ,aj varchar(200) ,ak varchar(500) ,al varchar(200), am varchar(1),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            // The row must both have the largest aaa in the table and have ad equal to ''. If the
            // newest row already has an ad, or its ad is NULL, the cursor is empty and nothing
            // changes.
            cursor = db.rawQuery("select ac, aaa from e_N010 where ad = '' and aaa = (select MAX(aaa) from e_N010);",
                    null);
            if (cursor.moveToNext()) {
                // compl is the span between the argument and the row's start value ac, which must
                // parse as a long. A non-numeric or NULL ac throws; the Throwable handler catches
                // and logs it. Example: ac "1000" and time 2500 give compl 1500, so ad becomes
                // "2500".
                long compl = time
                        - Long.parseLong(cursor.getString(cursor
                        .getColumnIndex("ac")));
                // The test is strict. With ac "1000", a time of 2000 gives exactly 1000 and a time
                // of 1800 gives 800; in both cases the row keeps its empty ad and stays open for a
                // later call.
                if (compl > 1000l) {
                    // time is written as a quoted text literal into the varchar ad. Once ad is
                    // non-empty, the row passes selectPageInfo's ad != '' filter and becomes
                    // removable by deleteExpiredPageInfo.
                    db.execSQL("update e_N010 set ad = '" + time
                            + "' where aaa = "
                            + cursor.getInt(cursor.getColumnIndex("aaa")));
                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "completePageInfo: " + e.toString());
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 存储用户信息
     */
    public final synchronized void saveUserInfo(EGUser user) {
        // Replaces the stored user, so after a successful call e_N012 holds only the row just
        // inserted.
        SQLiteDatabase sqdb = null;
        try {

            // deleteUserInfo re-enters this instance's lock, then opens and closes the database on
            // its own before this method opens it again. The old row is gone before the insert
            // runs, so a failed insert leaves e_N012 empty.
            deleteUserInfo();
            sqdb = AppDbManager.getInstance(appContext).getDatabase();
            if (sqdb == null) {
                return;
            }
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
            dbHelper.createTableIfMissing("e_N012",
                    "create table if not exists e_N012 ( aaa Integer Primary Key Autoincrement , aa varchar(50) , ak varchar(50) , ab varchar(50) ,ac varchar(50),ad varchar(20) ,ae Integer ,af varchar(20) ,ag varchar(15) ,ah varchar(5) ,ai varchar(5) ,aj varchar(500) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    sqdb);
            // SQLiteDatabase.insert catches SQL errors and returns -1 instead of throwing. That is
            // why failure is detected through the id and not through the catch blocks.
            long id = sqdb.insert("e_N012", null,
                    EGUser.toContentValues(appContext, user));
            if (id == -1) {
                if (Config.ERROR_LOG) {
                    Logger.log("TableOperation->saveUserInfo:", "用户信息saveDB,fail"
                            + user.toString());
                }

            }
        } catch (CodecException e) {

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
            return;
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "saveUserInfo: " + e.toString());
                e.printStackTrace();
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 更新广告信息
     */
    public final synchronized void updateADInfo(final ADInfo info) {
        // Works as an upsert keyed on adId: it updates the matching rows and inserts a new one
        // when none match.
        try {
            SQLiteDatabase dbWrite = AppDbManager.getInstance(appContext).getDatabase();
            if (dbWrite == null) {
                return;
            }
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
            dbHelper.createTableIfMissing("e_N005",
                    "create table if not exists e_N005 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(1) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    dbWrite);
            // adId is bound as a string argument, so it is compared as text with the varchar
            // column aa.
            int row = dbWrite.update("e_N005",
                    ADInfo.toContentValues(appContext, info), "aa = ?", new String[]{String.valueOf(info.adId)});
            // Zero updated rows means no row had this aa, so the same info is inserted through
            // insertADInfo. This method has no handler of its own for CodecException, so one from
            // toContentValues is logged by the Throwable catch; in insertADInfo the same exception
            // is dropped silently.
            if (row <= 0) {
                insertADInfo(info);
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != appContext) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "updateADInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 存储服务拉取信息
     */
    public final synchronized void insertServicePullInfo(ServicePullInfo info) {
        // Each of the four fields goes through DataCodec.encode; if any encoding throws
        // CodecException, no row is written and nothing is logged.
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String creatTable = "create table if not exists e_N014(aaa Integer Primary Key Autoincrement , aa varchar(100), ab varchar(100), ac varchar(100), ad varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null);";
            dbhelper.createTableIfMissing("e_N014", creatTable, database);
            ContentValues values = new ContentValues();
            values.put("aa", DataCodec.encode(appContext, info.name));
            values.put("ab", DataCodec.encode(appContext, info.value));
            values.put("ac", DataCodec.encode(appContext, info.type));
            values.put("ad", DataCodec.encode(appContext, info.extra));
            // aab receives the insert time in milliseconds as text. getServicePullInfo later
            // compares this column with its formatted cutoff.
            values.put("aab", System.currentTimeMillis() + "");
            database.insert("e_N014", null, values);
        } catch (CodecException e) {

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
            return;
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "insertServicePullInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 存储服务拉取策略
     */
    public final synchronized void insertServicePullPolicy(ServicePullPolicy policy) {
        // Same layout as insertServicePullInfo but into e_N015. getServicePullPolicy returns these
        // rows without any time filter.
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String createTable = "create table if not exists e_N015(aaa Integer Primary Key Autoincrement ,aa varchar(100), ab varchar(100), ac varchar(150),  epa TEXT,epb TEXT, epc TEXT, ad varchar(200), aab varchar(50) not null);";

            dbhelper.createTableIfMissing("e_N015", createTable, database);
            ContentValues values = new ContentValues();
            values.put("aa", DataCodec.encode(appContext, policy.name));
            values.put("ab", DataCodec.encode(appContext, policy.value));
            values.put("ac", DataCodec.encode(appContext, policy.type));
            values.put("ad", DataCodec.encode(appContext, policy.extra));
            values.put("aab", System.currentTimeMillis() + "");
            database.insert("e_N015", null, values);
        } catch (CodecException e) {

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "insertServicePullPolicy: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 存储唤醒信息
     */
    public final synchronized void insertWakeInfo(final WakeInfo info) {
        // Writes one wake row with name, value and time encoded. epa is never set here, and epa is
        // the column checkWakeInfo decodes and tests.
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String createTable = "create table if not exists e_N013 (aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(2) , ac char(13) , ad char(13) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)";
            dbhelper.createTableIfMissing("e_N013", createTable, database);
            ContentValues values = new ContentValues();
            values.put("aa", DataCodec.encode(appContext, info.name));
            values.put("ab", DataCodec.encode(appContext, info.value));
            values.put("ac", DataCodec.encode(appContext, info.time));
            // flag goes into ad as given, unencoded, which is why selectWakeInfo reads ad without
            // decoding.
            values.put("ad", info.flag);
            values.put("aab", System.currentTimeMillis() + "");
            database.insert("e_N013", null, values);
        } catch (CodecException e) {

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "insertWakeInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
        // Runs after the finally, so it follows a successful insert or any caught exception, but
        // not the early return on a null database. A normal call therefore adds two rows to
        // e_N013: the wake row and a check row.
        insertWakeTime();

    }

    /**
     * 插入AppJson信息
     */
    public final synchronized void insertAppJson(final AppJsonInfo info) {
        // The JSON text is encoded into aa. aab is nullable in e_N001, yet this writer always
        // fills it with the current time in milliseconds.
        try {
            final SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String createTable = "create table if not exists e_N001 (aaa Integer Primary Key Autoincrement , aa text,  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))";
            dbhelper.createTableIfMissing("e_N001", createTable,
                    database);
            ContentValues values = new ContentValues();
            values.put("aa", DataCodec.encode(appContext, info.json));
            values.put("aab", System.currentTimeMillis() + "");
            database.insert("e_N001", null, values);
        } catch (CodecException e) {

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "insertAppJson: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 插入APInfo信息
     */
    public final synchronized void insertAPInfo(final APInfo info) {
        // bssid, name and mac are encoded, while time goes into ad unencoded. ad is NOT NULL, so a
        // null time makes insert return -1 and stores no row, without an exception.
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String creatTable = "create table if not exists e_N006 (aaa Integer Primary Key Autoincrement , aa varchar(50) , ab varchar(50) ,ac varchar(100) , epa TEXT,epb TEXT, epc TEXT, ad varchar(50) not null, aab varchar(50))";
            dbhelper.createTableIfMissing("e_N006", creatTable,
                    database);
            ContentValues values = new ContentValues();
            values.put("aa", DataCodec.encode(appContext, info.bssid));
            values.put("ab", DataCodec.encode(appContext, info.name));
            values.put("ac", DataCodec.encode(appContext, info.mac));
            values.put("ad", info.time);
            values.put("aab", System.currentTimeMillis() + "");
            database.insert("e_N006", null, values);
        } catch (CodecException e) {

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "insertAPInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 插入ApplicationInfo信息
     */
    public final synchronized void insertApplicationInfo(final ApplicationInfo info) {
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
            String createTable = "create table if not exists e_N007 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(20) ,ac varchar(5) ,ad varchar(5) ,ae char(13) ,ag varchar(50) ,ah varchar(15) ,ai varchar(5) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)";
            dbHelper.createTableIfMissing("e_N007",
                    createTable, database);
            ContentValues values = new ContentValues();
            // appName, version and packageName go into ac, ad and aa as plain text; label, sign
            // and source are encoded below.
            values.put("ac", info.appName);
            values.put("ad", info.version);
            values.put("aa", info.packageName);
            // A missing time falls back to the current milliseconds, so this path never leaves ab
            // null: a null time stored at millisecond 1234 gives ab "1234".
            values.put("ab", info.time != null ? info.time: System.currentTimeMillis() + "");
            // type goes into ae unencoded, and selectApplicationInfo reads it back the same way.
            values.put("ae", info.type);
            values.put("ag", DataCodec.encode(appContext, info.label));
            values.put("ah", DataCodec.encode(appContext, info.sign));
            values.put("ai", DataCodec.encode(appContext, info.source));
            values.put("aab", System.currentTimeMillis() + "");
            database.insert("e_N007", null, values);
        } catch (CodecException e) {

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "insertApplicationInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 插入CampaignInfo信息
     */
    public final synchronized void insertCampaignInfo(final CampaignInfo campaignInfo) {
        // Column values come wholly from CampaignInfo.toContentValues. aa is NOT NULL in e_N008,
        // so values without aa make insert return -1 silently.
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N008",
                    "create table if not exists e_N008 (aaa Integer Primary Key Autoincrement , aa varchar(50) not null, ab varchar(10), ac varchar(200), ad varchar(2), ae varchar(500), af varchar(2), ag varchar(2), ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    database);
            database.insert("e_N008", null,
                    CampaignInfo.toContentValues(appContext, campaignInfo));
        } catch (CodecException e) {

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "insertCampaignInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 插入PageInfo信息
     */
    public final synchronized void insertPageInfo(PageInfo pageInfo) {
        // Rows are only appended here; completePageInfo and updatePageInfo are the paths that
        // change an existing e_N010 row.
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N010",
                    "create table if not exists e_N010 ( aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(200) , ac varchar(50) ,ad varchar(50) ,ae Integer ,af char(13) ,ag varchar(5) ,ah varchar(200) ,ai varchar(200) ,aj varchar(200) ,ak varchar(500) ,al varchar(200), am varchar(1),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    database);
            database.insert("e_N010", null,
                    PageInfo.toContentValues(appContext, pageInfo));

        } catch (CodecException e) {

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "insertPageInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 插入EventInfo信息
     */
    public final synchronized void insertEventInfo(final EventInfo eventInfo) {
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N009",
                    "create table if not exists e_N009 (aaa Integer Primary Key Autoincrement , aa varchar(50) , ab varchar(500), ac varchar(50),ad char(13) ,ae varchar(15) ,af varchar(5) ,ag varchar(50) ,ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    database);
            ContentValues values = new ContentValues();
            // eventId, eventTime and eventFlag are stored plainly in aa, ad and ah. The label,
            // type, value, extra and name are encoded, and selectEventInfo decodes exactly those
            // five columns.
            values.put("aa", eventInfo.eventId);
            values.put("ac", DataCodec.encode(appContext, eventInfo.eventLabel));
            values.put("ae", DataCodec.encode(appContext, eventInfo.eventType));
            values.put("af", DataCodec.encode(appContext, eventInfo.eventValue));
            values.put("ad", eventInfo.eventTime);
            values.put("ag", DataCodec.encode(appContext, eventInfo.eventExtra));
            values.put("ab", DataCodec.encode(appContext, eventInfo.eventName));
            values.put("ah", eventInfo.eventFlag);
            // The insert time in milliseconds goes into aab, the column selectEventInfo compares
            // with its cutoff.
            values.put("aab", System.currentTimeMillis() + "");
            database.insert("e_N009", null, values);

        } catch (CodecException e) {

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "insertEventInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 查询ApplicationInfo信息
     */
    public final synchronized List<ApplicationInfo> selectApplicationInfo() {
        // Returns null only when no database is available; otherwise a list, possibly empty, of
        // rows whose aab is above the formatted cutoff.
        List<ApplicationInfo> list = new ArrayList<ApplicationInfo>();
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return null;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String createTable = "create table if not exists e_N007 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(20) ,ac varchar(5) ,ad varchar(5) ,ae char(13) ,ag varchar(50) ,ah varchar(15) ,ai varchar(5) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)";
            dbhelper.createTableIfMissing("e_N007",
                    createTable, database);
            String time = DateUtil.formatDate(new Date(),
                    15);
            // The cutoff is concatenated into the SQL unquoted, as in the other time-filtered
            // readers.
            cursor = database.rawQuery("select * from e_N007 where aab > " + time, null);

            while (cursor.moveToNext()) {
                // A CodecException in any of the three decodes drops only this row. Other
                // exceptions end the scan and keep the rows gathered so far.
                try {
                    ApplicationInfo info = new ApplicationInfo();
                    info.packageName = cursor.getString(cursor
                            .getColumnIndex("aa"));
                    info.time = cursor.getString(cursor
                            .getColumnIndex("ab"));
                    info.appName = cursor.getString(cursor
                            .getColumnIndex("ac"));
                    info.version = cursor.getString(cursor
                            .getColumnIndex("ad"));
                    info.type = cursor.getString(cursor.getColumnIndex("ae"));
                    info.label = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndex("ag")));
                    info.sign = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndex("ah")));
                    info.source = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndex("ai")));
                    list.add(info);
                } catch (CodecException e) {

                }

            }

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "selectApplicationInfo: " + e.toString());
            }
        } finally {

            if (null != cursor) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }
        return list;
    }

    /**
     * 按id删除AppJson信息
     */
    public final synchronized void deleteAppJson(long id) {
        // Deletes the single row whose aaa equals id, the key selectAppJsonOne puts into
        // AppJsonInfo.id; an id with no matching row deletes nothing.
        try {
            SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N001",
                    "create table if not exists e_N001 (aaa Integer Primary Key Autoincrement , aa text,  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);
            // id is a long concatenated into the statement, so it always forms a numeric literal.
            db.execSQL("delete from e_N001 where aaa = " + id + ";");
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG,
                        "delete: e_N001" + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 更新PageInfo信息
     */
    public final synchronized void updatePageInfo(PageInfo info) {
        // Matches on ac and af: every e_N010 row sharing both values with the given info is
        // overwritten with all the columns toContentValues produced.
        try {
            SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N010",
                    "create table if not exists e_N010 ( aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(200) , ac varchar(50) ,ad varchar(50) ,ae Integer ,af char(13) ,ag varchar(5) ,ah varchar(200) ,ai varchar(200) ,aj varchar(200) ,ak varchar(500) ,al varchar(200), am varchar(1),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            // values supplies both the new data and the where arguments. If it has no ac or af,
            // getAsString returns null and binding that null throws IllegalArgumentException; the
            // exception is logged and nothing is updated.
            ContentValues values = PageInfo.toContentValues(appContext, info);

            db.update("e_N010", values,
                    "ac = ? and af = ? ",
                    new String[]{values.getAsString("ac"),
                            values.getAsString("af")});
        } catch (CodecException e) {

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "updatePageInfo: " + e.toString());
            }
        } finally {
            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 更新用户信息
     */
    public final synchronized boolean updateUserInfo(EGUser user) {
        // Yields true only when at least one row with aa equal to user.id was updated. Unlike
        // updateADInfo, a miss does not fall back to an insert.
        boolean flag = false;
        try {
            SQLiteDatabase sqdb = AppDbManager.getInstance(appContext).getDatabase();
            if (sqdb == null) {
                return flag;
            }
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
            dbHelper.createTableIfMissing("e_N012",
                    "create table if not exists e_N012 ( aaa Integer Primary Key Autoincrement , aa varchar(50) , ak varchar(50) , ab varchar(50) ,ac varchar(50),ad varchar(20) ,ae Integer ,af varchar(20) ,ag varchar(15) ,ah varchar(5) ,ai varchar(5) ,aj varchar(500) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    sqdb);
            // SQLiteDatabase.update returns a row count, never -1. A count of zero, when no row
            // has aa equal to user.id, is treated as failure. A null user.id makes the bind throw,
            // and the method returns false.
            long id = sqdb.update("e_N012",
                    EGUser.toContentValues(appContext, user),
                    "aa=?", new String[]{user.id});
            if (id <= 0) {
                if (Config.ERROR_LOG) {
                    Logger.log("TableOperation->saveUserInfo:", "用户信息saveDB,fail"
                            + user.toString());
                }
            } else {
                flag = true;
            }
            // Returning from inside the try still runs the finally, so the database is closed on
            // this path too.
            return flag;
        } catch (CodecException e) {

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "updateUserInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
        // Reached only after a caught exception, when flag is still false.
        return flag;
    }

    /**
     * 查询EventInfo信息
     */
    public final synchronized List<EventInfo> selectEventInfo() {
        // Returns null only when no database is available; otherwise the rows above the cutoff,
        // possibly none.
        List<EventInfo> list = new ArrayList<EventInfo>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return null;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String createTable = "create table if not exists e_N009 (aaa Integer Primary Key Autoincrement , aa varchar(50) , ab varchar(500), ac varchar(50),ad char(13) ,ae varchar(15) ,af varchar(5) ,ag varchar(50) ,ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))";
            dbhelper.createTableIfMissing("e_N009",
                    createTable, database);
            String time = DateUtil.formatDate(new Date(),
                    15);
            cursor = database.rawQuery("select * from e_N009 where aab > " + time, null);
            // Only CodecException is caught per row. An IllegalArgumentException from
            // getColumnIndexOrThrow escapes to the outer handler and ends the scan, keeping the
            // rows already added.
            while (cursor.moveToNext()) {
                try {
                    EventInfo info = new EventInfo();
                    info.eventId = cursor.getString(cursor
                            .getColumnIndexOrThrow("aa"));
                    info.eventLabel = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ac")));
                    info.eventValue = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("af")));
                    info.eventType = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ae")));
                    info.eventTime = cursor.getString(cursor
                            .getColumnIndexOrThrow("ad"));
                    info.eventExtra = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ag")));
                    info.eventName = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ab")));
                    // ah is looked up with getColumnIndex, not the throwing variant used for the
                    // other columns.
                    info.eventFlag = cursor.getString(cursor
                            .getColumnIndex("ah"));
                    list.add(info);
                } catch (CodecException e) {

                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "selectEventInfo: " + e.toString());
            }
        } finally {

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }
        return list;
    }

    /**
     * 更新CampaignInfo中为空的时间字段
     */
    public final synchronized void updateCampaignInfoTime(String time) {
        // Stamps every e_N008 row whose ah is exactly the empty string. Rows with a NULL ah do not
        // match, because NULL = '' is not true in SQL.
        try {
            SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N008",
                    "create table if not exists e_N008 (aaa Integer Primary Key Autoincrement , aa varchar(50) not null, ab varchar(10), ac varchar(200), ad varchar(2), ae varchar(500), af varchar(2), ag varchar(2), ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);
            ContentValues values = new ContentValues();
            // time is stored as given, not encoded, in line with selectCampaignInfo not reading ah
            // at all.
            values.put("ah", time);
            db.update("e_N008", values,
                    "ah = ''", null);
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "updateCampaignInfoTime: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 查询出启动时插入的WakeInfo
     */
    public final synchronized WakeInfo selectWakeInfo() {
        // Never returns null. With no database, no matching row or an error, the caller gets a
        // WakeInfo whose fields were not assigned here.
        Cursor cursor = null;
        WakeInfo info = new WakeInfo();
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return info;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String creatTable = "create table if not exists e_N013 (aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(2) , ac char(13) , ad char(13) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)";
            dbhelper.createTableIfMissing("e_N013", creatTable,
                    database);
            String time = DateUtil.formatDate(new Date(),
                    15);
            // Only the first row the cursor yields is read. The query has no ORDER BY, so SQLite
            // decides which qualifying row that is.
            cursor = database.rawQuery("select * from e_N013 where aab > " + time, null);
            if (cursor.moveToNext()) {
                // Fields are assigned in order, so a failure part way leaves a partly filled
                // object. If decoding ac throws, name and value are already set but time and flag
                // are not.
                try {
                    info.name = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("aa")));
                    info.value = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ab")));
                    info.time = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ac")));
                    info.flag = cursor.getString(cursor
                            .getColumnIndexOrThrow("ad"));
                } catch (IllegalArgumentException e) {

                } catch (CodecException e) {

                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "selectWakeInfo: " + e.toString());
            }
        } finally {

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }
        return info;
    }

    /**
     * 查询CampaignInfo信息
     */
    public final synchronized List<CampaignInfo> selectCampaignInfo(String status) {
        // Returns null only when no database is available; otherwise a list that is empty on a
        // miss or an error.
        List<CampaignInfo> campaignInfolist = new ArrayList<CampaignInfo>();
        Cursor cursor = null;
        try {
            // A null status is replaced by ManagerConstants.DEFAULT_VALUE before it reaches the
            // query.
            if (null == status) {
                status = ManagerConstants.DEFAULT_VALUE;
            }
            SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return null;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N008",
                    "create table if not exists e_N008 (aaa Integer Primary Key Autoincrement , aa varchar(50) not null, ab varchar(10), ac varchar(200), ad varchar(2), ae varchar(500), af varchar(2), ag varchar(2), ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);

            String time = DateUtil.formatDate(new Date(),
                    15);
            // status and the cutoff go into the SQL text unquoted, so status must form a valid SQL
            // expression. A bare word is read as a column name, the query fails, the error is
            // logged and an empty list comes back.
            cursor = db
                    .rawQuery("select * from e_N008 where ag = " + status
                            + " and aab > " + time, null);
            while (cursor.moveToNext()) {
                try {
                    CampaignInfo campaignInfo = new CampaignInfo();
                    // Only aa, ab, ag and ac are read, and ab and ac are decoded. A missing column
                    // or a decode failure drops just this row.
                    campaignInfo.campaignId = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow("aa"));
                    campaignInfo.name = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ab")));
                    campaignInfo.status = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow("ag"));
                    campaignInfo.url = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ac")));
                    campaignInfolist.add(campaignInfo);
                } catch (IllegalArgumentException e) {

                } catch (CodecException e) {

                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "selectCampaignInfo: " + e.toString());
            }
        } finally {

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }
        return campaignInfolist;
    }

    /**
     * 查询AppJson返回的第一条数据
     */
    public final synchronized AppJsonInfo selectAppJsonOne() {
        // Returns null when there is no database, no row above the cutoff, or an error before the
        // object is created.
        Cursor cursor = null;
        AppJsonInfo info = null;
        SQLiteDatabase db = null;
        try {
            db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return null;
            }
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
            dbHelper.createTableIfMissing("e_N001",
                    "create table if not exists e_N001 (aaa Integer Primary Key Autoincrement , aa text,  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);
            String time = DateUtil.formatDate(new Date(),
                    15);
            cursor = db.rawQuery("select * from e_N001 where aab > " + time, null);
            if (cursor.moveToNext()) {
                info = new AppJsonInfo();
                // aaa becomes info.id, the key deleteAppJson deletes by.
                info.id = cursor.getInt(cursor
                        .getColumnIndexOrThrow("aaa"));
                info.json = DataCodec.decode(appContext, cursor.getString(cursor
                        .getColumnIndexOrThrow("aa")));
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (CodecException e) {
            // 无法解码时清空AppJson表
            if (db != null) {
                // A decode failure clears the whole e_N001 table, not just the unreadable row.
                // info was already created with its id before the decode threw, so that object is
                // returned with json not assigned.
                db.delete("e_N001", null, null);
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "selectAppJsonOne: " + e.toString());
            }
        } finally {

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }
        return info;
    }

    /**
     * 查询UserInfo信息
     */
    public final synchronized EGUser getUserInfo() {
        Cursor cursor = null;
        try {
            SQLiteDatabase sqdb = AppDbManager.getInstance(appContext).getDatabase();
            if (sqdb == null) {
                return null;
            }
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
            dbHelper.createTableIfMissing("e_N012",
                    "create table if not exists e_N012 ( aaa Integer Primary Key Autoincrement , aa varchar(50) , ak varchar(50) , ab varchar(50) ,ac varchar(50),ad varchar(20) ,ae Integer ,af varchar(20) ,ag varchar(15) ,ah varchar(5) ,ai varchar(5) ,aj varchar(500) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    sqdb);
            // Reads every user column except aaa and aab and leaves the conversion to
            // EGUser.fromCursor, including the case of an empty table.
            cursor = sqdb
                    .query("e_N012", new String[]{
                                    "aa", "ak", "ab", "ac",
                                    "ae", "af", "ad",
                                    "ag", "ah", "ai", "aj"}, null,
                            null, null, null, null, null);
            // The finally closes the cursor after fromCursor returns, so the returned EGUser must
            // not depend on the cursor staying open.
            return EGUser.fromCursor(appContext, cursor);
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "getUserInfo: " + e.toString());
            }
        } finally {

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }
        // Reached after any caught exception, so callers see null for both errors and a missing
        // database.
        return null;
    }

    /**
     * 查询最后一条且status为 1 的campaignID
     */
    public final synchronized String selectCampaignId() {
        // Three outcomes: null with no database, "" when no row matches or an error occurs, and
        // otherwise aa of the first row.
        Cursor cursor = null;
        String cmp = "";
        try {
            SQLiteDatabase sqdb = AppDbManager.getInstance(appContext).getDatabase();
            if (sqdb == null) {
                return null;
            }
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
            dbHelper.createTableIfMissing("e_N008",
                    "create table if not exists e_N008 (aaa Integer Primary Key Autoincrement , aa varchar(50) not null, ab varchar(10), ac varchar(200), ad varchar(2), ae varchar(500), af varchar(2), ag varchar(2), ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    sqdb);
            // ag is compared with the quoted text '1'. aab is varchar, so DESC sorts as text:
            // "999" comes before "1000" because '9' is greater than '1', and numeric order holds
            // only for values of equal length.
            String sql = " select  aa from e_N008 where ag='1' order by aab DESC; ";
            cursor = sqdb.rawQuery(sql, null);
            // Only the first row in that order is used; moveToNext returning false gives "".
            cmp = cursor.moveToNext() ? cursor.getString(cursor
                    .getColumnIndexOrThrow("aa")) : "";

        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            // The Throwable handler resets cmp, while the corruption handler leaves its initial
            // "".
            cmp = "";
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "selectCampaignID: " + e.toString());
            }

        } finally {

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }
        return cmp;
    }

    /**
     * 查询所有的ServicePullInfo信息
     */
    public final synchronized List<ServicePullInfo> getServicePullInfo() {
        // Returns null only when no database is available; otherwise the rows above the cutoff.
        Cursor cursor = null;
        List<ServicePullInfo> list = new ArrayList<ServicePullInfo>();
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return null;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N014",
                    "create table if not exists e_N014(aaa Integer Primary Key Autoincrement , aa varchar(100), ab varchar(100), ac varchar(100), ad varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null);",
                    database);
            String time = DateUtil.formatDate(new Date(), 15);
            // The cutoff is concatenated into the selection string rather than passed as a
            // selection argument, and only the four encoded columns are fetched.
            cursor = database.query("e_N014", new String[]{"aa",
                            "ab", "ac", "ad"}, "aab > "
                            + time, null, null, null,
                    null);

            while (cursor.moveToNext()) {
                // A missing column or a decode failure drops only this row; the loop carries on.
                try {
                    ServicePullInfo info = new ServicePullInfo();
                    info.name = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("aa")));
                    info.value = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ab")));
                    info.type = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ac")));
                    info.extra = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ad")));
                    list.add(info);
                } catch (IllegalArgumentException e) {
                } catch (CodecException e) {
                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "getServicePullInfo: " + e.toString());
            }
        } finally {

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }
        return list;
    }

    /**
     * 查询所有的ServicePullPolicy信息
     */
    public final synchronized List<ServicePullPolicy> getServicePullPolicy() {
        // Returns null only when no database is available. Unlike getServicePullInfo, no time
        // filter applies, so every stored policy row is returned.
        Cursor cursor = null;
        List<ServicePullPolicy> list = new ArrayList<ServicePullPolicy>();
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return null;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N015",
                    "create table if not exists e_N015(aaa Integer Primary Key Autoincrement ,aa varchar(100), ab varchar(100), ac varchar(150),  epa TEXT,epb TEXT, epc TEXT, ad varchar(200), aab varchar(50) not null);",
                    database);
            // A null projection fetches all columns, so the getColumnIndexOrThrow lookups below
            // find aa, ab, ac and ad whenever the table has them.
            cursor = database.query("e_N015", null, null, null, null, null,
                    null);
            while (cursor.moveToNext()) {
                try {
                    ServicePullPolicy policy = new ServicePullPolicy();
                    policy.name = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("aa")));
                    policy.value = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ab")));
                    policy.type = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ac")));
                    policy.extra = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ad")));
                    list.add(policy);
                } catch (IllegalArgumentException e) {
                } catch (CodecException e) {
                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "getServicePullPolicy: " + e.toString());
            }
        } finally {

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }
        return list;
    }

    /**
     * 查询所有的ADInfo信息
     */
    public final synchronized List<ADInfo> selectADInfo() {
        // Returns null only when no database is available; otherwise the rows above the formatted
        // cutoff.
        List<ADInfo> list = new ArrayList<ADInfo>();
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return null;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N005",
                    "create table if not exists e_N005 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(1) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    database);
            String time = DateUtil.formatDate(new Date(),
                    15);
            cursor = database.rawQuery("select * from e_N005 where aab > " + time, null);
            while (cursor.moveToNext()) {
                try {
                    ADInfo adInfo = new ADInfo();
                    // aa is the plain adId and ab is decoded into adData; a missing column or a
                    // decode failure drops just this row.
                    adInfo.adId = cursor.getString(cursor
                            .getColumnIndexOrThrow("aa"));
                    adInfo.adData = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ab")));
                    list.add(adInfo);
                } catch (IllegalArgumentException e) {

                } catch (CodecException e) {

                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "selectADInfo: " + e.toString());
            }
        } finally {

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }
        return list;
    }

    /**
     * 查询APInfo信息
     */
    public final synchronized List<APInfo> selectAPInfo() {
        // Returns null only when no database is available; otherwise the access point rows above
        // the cutoff.
        List<APInfo> apInfos = new ArrayList<APInfo>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return null;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String createTable = "create table if not exists e_N006 (aaa Integer Primary Key Autoincrement , aa varchar(50) , ab varchar(50) ,ac varchar(100) , epa TEXT,epb TEXT, epc TEXT, ad varchar(50) not null, aab varchar(50))";
            dbhelper.createTableIfMissing("e_N006", createTable,
                    db);
            String time = DateUtil.formatDate(new Date(),
                    15);
            cursor = db.rawQuery("select * from e_N006 where aab > " + time, null);
            while (cursor.moveToNext()) {
                try {
                    APInfo info = new APInfo();
                    info.bssid = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("aa")));
                    info.name = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ab")));
                    info.mac = DataCodec.decode(appContext, cursor.getString(cursor
                            .getColumnIndexOrThrow("ac")));
                    // ad holds time unencoded, as insertAPInfo wrote it, so it is read without
                    // decoding.
                    info.time = cursor.getString(cursor
                            .getColumnIndexOrThrow("ad"));
                    apInfos.add(info);
                } catch (IllegalArgumentException e) {

                } catch (CodecException e) {

                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {

                Logger.log(Constants.TAG, "selectAPInfo: " + e.toString());
            }
        } finally {

            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            AppDbManager.getInstance(appContext).closeDatabase();
        }
        return apInfos;
    }

    /**
     * 删除ApplicationInfo表内的所有数据
     */
    public final synchronized void deleteApplicationInfo() {
        // Creating the table first lets the delete succeed even on a database where e_N007 has
        // never been written.
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String createTable = "create table if not exists e_N007 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(20) ,ac varchar(5) ,ad varchar(5) ,ae char(13) ,ag varchar(50) ,ah varchar(15) ,ai varchar(5) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)";
            dbhelper.createTableIfMissing("e_N007",
                    createTable, database);
            database.execSQL("delete from e_N007");
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "deleteApplicationInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 删除EventInfo表内的所有数据
     */
    public final synchronized void deleteEventInfo() {
        // As in the other clear methods, ensuring e_N009 exists first keeps the DELETE from
        // failing on a fresh database.
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String createTable = "create table if not exists e_N009 (aaa Integer Primary Key Autoincrement , aa varchar(50) , ab varchar(500), ac varchar(50),ad char(13) ,ae varchar(15) ,af varchar(5) ,ag varchar(50) ,ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))";
            dbhelper.createTableIfMissing("e_N009",
                    createTable, database);
            database.execSQL("delete from e_N009");
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "deleteEventInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 删除WakeInfo表里所有的数据
     */
    public final synchronized void deleteWakeInfo() {
        // Clears e_N013, including the check rows checkWakeInfo scans. The preference timestamp
        // survives, so the next checkWakeInfo call still takes the checking branch, now over an
        // empty table.
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String creatTable = "create table if not exists e_N013 (aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(2) , ac char(13) , ad char(13) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)";
            dbhelper.createTableIfMissing("e_N013", creatTable,
                    database);
            database.execSQL("delete from e_N013;");
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "deleteWakeInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 删除UserInfo表中的所有数据
     */
    public final synchronized void deleteUserInfo() {
        try {
            SQLiteDatabase sqdb = AppDbManager.getInstance(appContext).getDatabase();
            if (sqdb == null) {
                return;
            }
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
            dbHelper.createTableIfMissing("e_N012",
                    "create table if not exists e_N012 ( aaa Integer Primary Key Autoincrement , aa varchar(50) , ak varchar(50) , ab varchar(50) ,ac varchar(50),ad varchar(20) ,ae Integer ,af varchar(20) ,ag varchar(15) ,ah varchar(5) ,ai varchar(5) ,aj varchar(500) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    sqdb);
            // delete returns the number of rows removed, so an already empty table gives 0 and is
            // logged as a failure; the first saveUserInfo call on a fresh table logs it, for
            // example.
            if (sqdb.delete("e_N012", null, null) <= 0) {

                if (Config.ERROR_LOG) {
                    Logger.log("TableOperation->delleteUserInfo:", "删除用户信息fail");
                }

            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "deleteUserInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 删除CampaignInfo表的所有数据
     */
    public final synchronized void deleteCampaignInfo() {
        // Removes every campaign row, so selectCampaignId returns "" and selectCampaignInfo an
        // empty list until new rows are inserted.
        try {
            SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            dbhelper.createTableIfMissing("e_N008",
                    "create table if not exists e_N008 (aaa Integer Primary Key Autoincrement , aa varchar(50) not null, ab varchar(10), ac varchar(200), ad varchar(2), ae varchar(500), af varchar(2), ag varchar(2), ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);

            db.execSQL("delete from e_N008;");
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "deleteCampaignInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 删除ServicePullInfo表中的所有数据
     */
    public final synchronized void deleteServicePullInfo() {
        // Uses SQLiteDatabase.delete with no where clause, which removes every row in e_N014.
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String creatTable = "create table if not exists e_N014(aaa Integer Primary Key Autoincrement , aa varchar(100), ab varchar(100), ac varchar(100), ad varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null);";
            dbhelper.createTableIfMissing("e_N014", creatTable, database);
            database.delete("e_N014", null, null);
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "deleteServicePullInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 删除ServicePullPolicy表中的所有数据
     */
    public final synchronized void deleteServicePullPolicy() {
        // Same as deleteServicePullInfo but for e_N015, the table getServicePullPolicy reads in
        // full.
        try {
            SQLiteDatabase database = AppDbManager.getInstance(appContext).getDatabase();
            if (database == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String createTable = "create table if not exists e_N015(aaa Integer Primary Key Autoincrement ,aa varchar(100), ab varchar(100), ac varchar(150),  epa TEXT,epb TEXT, epc TEXT, ad varchar(200), aab varchar(50) not null);";
            dbhelper.createTableIfMissing("e_N015", createTable, database);
            database.delete("e_N015", null, null);
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "deleteServicePullPolicy: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 删除ADInfo表的所有数据
     */
    public final synchronized void deleteADInfo() {
        // After this, updateADInfo finds no row for any adId and therefore inserts through
        // insertADInfo.
        try {
            SQLiteDatabase sqdb = AppDbManager.getInstance(appContext).getDatabase();
            if (sqdb == null) {
                return;
            }
            AppDatabaseHelper dbHelper = AppDatabaseHelper.getInstance(appContext);
            dbHelper.createTableIfMissing("e_N005",
                    "create table if not exists e_N005 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(1) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    sqdb);
            sqdb.execSQL("delete from e_N005;");
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "deleteADInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 删除ApInfo表的所有数据
     */
    public final synchronized void deleteAPInfo() {
        // Ensures e_N006 exists and then removes all of its access point rows.
        try {
            SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String createTable = "create table if not exists e_N006 (aaa Integer Primary Key Autoincrement , aa varchar(50) , ab varchar(50) ,ac varchar(100) , epa TEXT,epb TEXT, epc TEXT, ad varchar(50) not null, aab varchar(50))";
            dbhelper.createTableIfMissing("e_N006", createTable,
                    db);
            db.execSQL("delete from e_N006;");
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "deleteAPInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }

    }

    /**
     * 删除应用相关表的所有数据
     */
    public final synchronized void deleteApplicationAllInfo() {
        // Clears six tables in order, with no transaction and no createTableIfMissing. If a table
        // does not exist, its DELETE throws, the remaining statements are skipped and the earlier
        // deletions stay. Tables outside the list, such as e_N004 with the stored ID and e_N001,
        // keep their rows.
        try {
            SQLiteDatabase db = AppDbManager.getInstance(appContext)
                    .getDatabase();
            if (db == null) {
                return;
            }
            String[] sql = new String[]{
                    "delete from e_N012;",
                    "delete from e_N007;",
                    "delete from e_N010;",
                    "delete from e_N009;",
                    "delete from e_N013;",
                    "delete from e_N008;"};

            int count = sql.length;
            for (int i = 0; i < count; i++) {
                db.execSQL(sql[i]);
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "deleteApplicationAllInfo: " + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }

    /**
     * 删除已完成或过期的PageInfo信息
     */
    public final synchronized void deleteExpiredPageInfo() {
        try {
            SQLiteDatabase db = AppDbManager.getInstance(appContext).getDatabase();
            if (db == null) {
                return;
            }
            AppDatabaseHelper dbhelper = AppDatabaseHelper.getInstance(appContext);
            String createTable = "create table if not exists e_N010 ( aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(200) , ac varchar(50) ,ad varchar(50) ,ae Integer ,af char(13) ,ag varchar(5) ,ah varchar(200) ,ai varchar(200) ,aj varchar(200) ,ak varchar(500) ,al varchar(200), am varchar(1),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)";
            dbhelper.createTableIfMissing("e_N010",
                    createTable, db);
            // Removes completed rows (ad not empty) whatever their age, plus rows whose aab is at
            // or below a cutoff from DateUtil.formatDate with argument 5; the readers use argument
            // 15. Completed rows go regardless of age, so selectPageInfo, which returns only
            // completed rows, has to read them before this runs.
            db.execSQL("delete from e_N010 where ad != '' or aab <="
                    + DateUtil.formatDate(new Date(), 5));
        } catch (SQLiteDatabaseCorruptException e) {
            if (appContext != null) {
                AppDatabaseHelper.getInstance(appContext).rebuildDatabase();
            }
        } catch (Throwable e) {
            if (Config.ERROR_LOG) {
                Logger.log(Constants.TAG, "delete: e_N010" + e.toString());
            }
        } finally {

            AppDbManager.getInstance(appContext).closeDatabase();
        }
    }
}
