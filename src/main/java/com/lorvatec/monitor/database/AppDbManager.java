/*
 * Hands out one shared manager that opens and closes the writable database of the single
 * AppDatabaseHelper, keeping the last opened handle so that closeDatabase can close it.
 */
package com.lorvatec.monitor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorvatec.monitor.Constants;
import com.lorvatec.monitor.util.Logger;

public final class AppDbManager {

    private static AppDatabaseHelper helper = null;

    private SQLiteDatabase database = null;

    private AppDbManager() {
    }

    private static final class ManagerHolder {
        private static final AppDbManager INSTANCE = new AppDbManager();
    }

    private static Context appContext;

    /**
     * Logs and returns null for a null context. Otherwise it refreshes appContext and builds the
     * helper only on the first successful call, so any manager obtained here has a helper.
     */
    public static synchronized AppDbManager getInstance(Context context) {
        if (context == null) {
            Logger.log(Constants.TAG, "AppDBManger参数传入Context为空");
            return null;
        }
        appContext = context.getApplicationContext();
        if (helper == null) {
            helper = AppDatabaseHelper.getInstance(appContext);
        }
        return ManagerHolder.INSTANCE;
    }

    /**
     * 打开数据库
     */
    public synchronized SQLiteDatabase getDatabase() {
        database = helper.getWritableDatabase();
        return database;
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDatabase() {
        try {
            if (database != null) {
                database.close();
            }
        } finally {
            // Clears the field even when close throws, so a later getDatabase starts with a fresh
            // call to the helper.
            database = null;
        }
    }
}
