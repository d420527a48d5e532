/*
 * Creates and maintains one SQLite file of fifteen tables, reached through a single, lazily built
 * helper. getInstance stores the application context in a shared static field before the holder
 * class is first touched, so the constructor can read it. The constructor then opens the database
 * and runs createTables, which adds any missing table. onCreate runs the full set of CREATE
 * statements for a new file, and rebuildDatabase deletes the file and runs them again. The same
 * table definitions, in the same order, appear in all three places, so a schema change has to be
 * made in each.
 */
package com.lorvatec.monitor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvatec.monitor.Config;
import com.lorvatec.monitor.Constants;
import com.lorvatec.monitor.util.Logger;
import com.lorvatec.monitor.storage.DatabaseContext;
import com.lorvatec.monitor.storage.TableUtils;

import java.io.File;

/**
 * [SQLiteOpenHelper管理器]
 */
public final class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * This file name is passed to SQLiteOpenHelper and is also joined by hand into the paths that
     * rebuildDatabase and createTables delete, so both uses must keep the same name.
     */
    public final static String DB_NAME = "eanag.data";
    /**
     * Shared by getInstance, the holder and both delete paths. It is set before the single
     * instance is built, and later getInstance calls leave it unchanged.
     */
    private static Context appContext = null;

    /**
     * Private, so the only instance is the one built in DatabaseHolder. The version is fixed at 1,
     * so SQLiteOpenHelper has no cause to call onUpgrade.
     */
    private AppDatabaseHelper(Context context) {
        super(new DatabaseContext(context), DB_NAME, null, 1);
        appContext = context;
        // Because this runs in the constructor, opening the database and checking every table
        // happens once, when DatabaseHolder.INSTANCE is first read.
        createTables();
    }

    /**
     * The first call that finds appContext null decides the context, and later calls with another
     * context get the same helper. If appContext is still null, a null context makes
     * getApplicationContext throw.
     */
    public static AppDatabaseHelper getInstance(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        // Reading the holder here is what builds the helper, after appContext was set just above.
        // The JVM runs the holder's initializer once, even when several threads call this.
        return DatabaseHolder.INSTANCE;
    }

    /**
     * Synchronized on the helper, so two rebuilds cannot interleave. Any error, including a failed
     * delete or CREATE, is swallowed and only logged in debug builds, so callers get no sign of
     * failure.
     */
    public final synchronized void rebuildDatabase() {

        try {
            String packageName = appContext.getPackageName();
            // The path is built from the package name; for example, package a.b gives
            // /data/data/a.b/databases/eanag.data.
            File databaseFile = new File("/data/data/" + packageName + "/databases/" + DB_NAME);
            // The delete result is not checked. The statements below use "if not exists", so they
            // also succeed on a table that is still present.
            databaseFile.delete();
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(N002Table.CREATE_SQL);
            db.execSQL("create table if not exists e_N003( epa TEXT,epb TEXT, epc TEXT, aa varchar(50) not null)");
            db.execSQL(N004Table.CREATE_SQL);
            db.execSQL("create table if not exists e_N012 ( aaa Integer Primary Key Autoincrement , aa varchar(50) , ak varchar(50) , ab varchar(50) ,ac varchar(50),ad varchar(20) ,ae Integer ,af varchar(20) ,ag varchar(15) ,ah varchar(5) ,ai varchar(5) ,aj varchar(500) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)");
            db.execSQL(N007Table.CREATE_SQL);
            db.execSQL(N010Table.CREATE_SQL);
            db.execSQL(N009Table.CREATE_SQL);
            db.execSQL("create table if not exists e_N013 (aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(2) , ac char(13) , ad char(13) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)");
            db.execSQL(N001Table.CREATE_SQL);
            db.execSQL(N011Table.CREATE_SQL);
            db.execSQL(N008Table.CREATE_SQL);
            db.execSQL(N005Table.CREATE_SQL);
            db.execSQL(N006Table.CREATE_SQL);
            db.execSQL(N014Table.CREATE_SQL);
            db.execSQL("create table if not exists e_N015(aaa Integer Primary Key Autoincrement ,aa varchar(100), ab varchar(100), ac varchar(150),  epa TEXT,epb TEXT, epc TEXT, ad varchar(200), aab varchar(50) not null);");
        } catch (Throwable e) {
            if (Config.DEBUG) {
                Logger.log(Constants.TAG, "AppTableOperation -> reBuildDB: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * SQLiteOpenHelper calls this for a file with no schema yet. A corrupt-file error hands over
     * to rebuildDatabase, while any other error is only logged in debug builds and keeps whatever
     * tables were already created.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {

        try {
            db.execSQL(N002Table.CREATE_SQL);
            db.execSQL("create table if not exists e_N003( epa TEXT,epb TEXT, epc TEXT, aa varchar(50) not null)");
            db.execSQL(N004Table.CREATE_SQL);
            db.execSQL("create table if not exists e_N012 ( aaa Integer Primary Key Autoincrement , aa varchar(50) , ak varchar(50) , ab varchar(50) ,ac varchar(50),ad varchar(20) ,ae Integer ,af varchar(20) ,ag varchar(15) ,ah varchar(5) ,ai varchar(5) ,aj varchar(500) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)");
            db.execSQL(N007Table.CREATE_SQL);
            db.execSQL(N010Table.CREATE_SQL);
            db.execSQL(N009Table.CREATE_SQL);
            db.execSQL("create table if not exists e_N013 (aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(2) , ac char(13) , ad char(13) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)");
            db.execSQL(N001Table.CREATE_SQL);
            db.execSQL(N011Table.CREATE_SQL);
            db.execSQL(N008Table.CREATE_SQL);
            db.execSQL(N005Table.CREATE_SQL);
            db.execSQL(N006Table.CREATE_SQL);
            db.execSQL(N014Table.CREATE_SQL);
            db.execSQL("create table if not exists e_N015(aaa Integer Primary Key Autoincrement ,aa varchar(100), ab varchar(100), ac varchar(150),  epa TEXT,epb TEXT, epc TEXT, ad varchar(200), aab varchar(50) not null);");

            // Removes the database named lorvatec_app.db, and does so only when this file is first
            // created.
            if (appContext != null) {
                appContext.deleteDatabase("lorvatec_app.db");
            }
        } catch (SQLiteDatabaseCorruptException e) {
            // On a corrupt file, the full create sequence is repeated by rebuildDatabase after the
            // file is deleted.
            rebuildDatabase();
        } catch (Throwable e) {
            if (Config.DEBUG) {
                Logger.log(Constants.TAG, "DatabaseHelper -> onCreate: " + e.toString());
            }
        }
    }

    /**
     * Left empty: with the version fixed at 1 there is no upgrade step. createTables only adds
     * whole missing tables and never alters the columns of an existing one.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, on the first read in
     * getInstance, and it uses whatever appContext holds at that moment.
     */
    private static final class DatabaseHolder {
        private static final AppDatabaseHelper INSTANCE = new AppDatabaseHelper(appContext);
    }

    /**
     * Checks each of the fifteen tables by name and creates only the absent ones, so an existing
     * file that lacks some tables is completed without touching its rows.
     */
    private void createTables() {
        boolean isGoon = true;
        // a corrupt database file is deleted and the table check runs again
        while (isGoon) {
            try {
                // For a new file, this call runs onCreate first, so every check below then finds
                // its table.
                SQLiteDatabase db = getWritableDatabase();
                // With no database there is nothing to check, so the method returns without
                // creating anything.
                if (db == null) return;
                if (!TableUtils.tableExists(N002Table.TABLE_NAME, db)) {
                    db.execSQL(N002Table.CREATE_SQL);
                }
                if (!TableUtils.tableExists("e_N003", db)) {
                    db.execSQL("create table if not exists e_N003( epa TEXT,epb TEXT, epc TEXT, aa varchar(50) not null)");
                }
                if (!TableUtils.tableExists(N004Table.TABLE_NAME, db)) {
                    db.execSQL(N004Table.CREATE_SQL);
                }
                if (!TableUtils.tableExists("e_N012", db)) {
                    db.execSQL("create table if not exists e_N012 ( aaa Integer Primary Key Autoincrement , aa varchar(50) , ak varchar(50) , ab varchar(50) ,ac varchar(50),ad varchar(20) ,ae Integer ,af varchar(20) ,ag varchar(15) ,ah varchar(5) ,ai varchar(5) ,aj varchar(500) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)");
                }
                if (!TableUtils.tableExists(N007Table.TABLE_NAME, db)) {
                    db.execSQL(N007Table.CREATE_SQL);
                }
                if (!TableUtils.tableExists(N010Table.TABLE_NAME, db)) {
                    db.execSQL(N010Table.CREATE_SQL);
                }
                if (!TableUtils.tableExists(N009Table.TABLE_NAME, db)) {
                    db.execSQL(N009Table.CREATE_SQL);
                }
                if (!TableUtils.tableExists("e_N013", db)) {
                    db.execSQL("create table if not exists e_N013 (aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(2) , ac char(13) , ad char(13) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)");
                }
                if (!TableUtils.tableExists(N001Table.TABLE_NAME, db)) {
                    db.execSQL(N001Table.CREATE_SQL);
                }
                if (!TableUtils.tableExists(N011Table.TABLE_NAME, db)) {
                    db.execSQL(N011Table.CREATE_SQL);
                }
                if (!TableUtils.tableExists(N008Table.TABLE_NAME, db)) {
                    db.execSQL(N008Table.CREATE_SQL);
                }
                if (!TableUtils.tableExists(N005Table.TABLE_NAME, db)) {
                    db.execSQL(N005Table.CREATE_SQL);
                }
                if (!TableUtils.tableExists(N006Table.TABLE_NAME, db)) {
                    db.execSQL(N006Table.CREATE_SQL);
                }
                if (!TableUtils.tableExists(N014Table.TABLE_NAME, db)) {
                    db.execSQL(N014Table.CREATE_SQL);
                }
                if (!TableUtils.tableExists("e_N015", db)) {
                    db.execSQL("create table if not exists e_N015(aaa Integer Primary Key Autoincrement ,aa varchar(100), ab varchar(100), ac varchar(150),  epa TEXT,epb TEXT, epc TEXT, ad varchar(200), aab varchar(50) not null);");
                }

                // Reached only when every check and CREATE passed without error, which ends the
                // loop.
                isGoon = false;
            } catch (SQLiteDatabaseCorruptException e) {
                // Uses the same hand-built path as rebuildDatabase, so both remove the same file.
                File databaseFile = new File("/data/data/" + appContext.getPackageName() + "/databases/" + DB_NAME);
                TableUtils.deleteFile(databaseFile.getAbsolutePath());
            } catch (Throwable e) {
                // Any other error stops the loop, leaving the tables after the failing one
                // uncreated on this run.
                isGoon = false;
            }
        }
    }

    /**
     * 检查并创建表
     */
    public static void createTableIfMissing(String tableName, String createSQL, SQLiteDatabase db) {

        // Runs the CREATE only when tableExists reports false. Every error, from the check or the
        // CREATE, is swallowed, so the caller cannot tell whether the table now exists.
        try {
            if (!TableUtils.tableExists(tableName, db)) {
                db.execSQL(createSQL);
            }
        } catch (Throwable e) {
        }
    }
}
