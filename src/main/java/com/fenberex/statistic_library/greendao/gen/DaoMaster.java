/*
 * Defines the schema for STATISTICS_ENTITY at version 5 and hands out DaoSessions over one
 * database. OpenHelper creates the table the first time a database is opened. DevOpenHelper drops
 * and recreates the table when the stored version is older, which discards every stored row.
 * Constructing a DaoMaster registers StatisticsEntityDao, so newDaoSession can give each session
 * its own copy of that DAO's config.
 */
package com.fenberex.statistic_library.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes DevOpenHelper drop and recreate the table the next time an existing
     * database is opened.
     */
    public static final int SCHEMA_VERSION = 5;
    
    public static void createAllTables(Database db, boolean ifNotExists) {
        StatisticsEntityDao.createTable(db, ifNotExists);
    }
    
    public static void dropAllTables(Database db, boolean ifExists) {
        StatisticsEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses false because a brand-new database cannot already contain the table, so a plain
            // CREATE TABLE is enough.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so the upgrade still succeeds when the table is missing.
            // onCreate then rebuilds the table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Records the config for StatisticsEntityDao in daoConfigMap, which every DaoSession later
        // clones.
        registerDaoClass(StatisticsEntityDao.class);
    }
    
    public DaoSession newDaoSession() {
        // The default session uses a session-wide identity scope, so loading the same id twice in
        // one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newDaoSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newDaoSession(type);
    }
    
}
