/*
 * Defines table e_N002 with no declared key, so rows use SQLite's implicit rowid; aa must not be
 * null.
 */
package com.lorvatec.monitor.database;

import com.lorvatec.monitor.storage.TableContract;

public final class N002Table extends TableContract {

    public static final String TABLE_NAME = "e_N002";
    public static final String COLUMN_AA = "aa";
    public static final String CREATE_SQL = "create table if not exists e_N002( epa TEXT,epb TEXT, epc TEXT, aa varchar(50) not null)";
}
