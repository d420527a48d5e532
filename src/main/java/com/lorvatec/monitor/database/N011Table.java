/*
 * Defines table e_N011, whose two data columns aa and ab are both required and declared up to 200
 * characters, while aab may be null.
 */
package com.lorvatec.monitor.database;

import com.lorvatec.monitor.storage.TableContract;

public final class N011Table extends TableContract {

    public static final String TABLE_NAME = "e_N011";
    public static final String COLUMN_AA = "aa";
    public static final String COLUMN_AB = "ab";
    public static final String CREATE_SQL = "create table if not exists e_N011 (aaa Integer Primary Key Autoincrement , aa varchar(200) not null, ab varchar(200) not null,  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))";
}
