/*
 * Defines table e_N005: an autoincrement aaa key, aa, ab and a required aab. SQLite does not
 * enforce varchar lengths, so ab may hold more than one character.
 */
package com.lorvatec.monitor.database;

import com.lorvatec.monitor.storage.TableContract;

public final class N005Table extends TableContract {

    public static final String TABLE_NAME = "e_N005";
    public static final String COLUMN_AA = "aa";
    public static final String COLUMN_AB = "ab";
    public static final String CREATE_SQL = "create table if not exists e_N005 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(1) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)";

}
