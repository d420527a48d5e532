/*
 * Defines table e_N001: an autoincrement aaa key, a text column aa named by COLUMN_AA, epa to epc,
 * and a nullable aab.
 */
package com.lorvatec.monitor.database;

import com.lorvatec.monitor.storage.TableContract;

public final class N001Table extends TableContract {

    public static final String TABLE_NAME = "e_N001";
    public static final String COLUMN_AA = "aa";
    public static final String CREATE_SQL = "create table if not exists e_N001 (aaa Integer Primary Key Autoincrement , aa text,  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))";
}
