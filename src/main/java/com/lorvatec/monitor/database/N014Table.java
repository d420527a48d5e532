/*
 * Defines table e_N014 with an autoincrement aaa key, four nullable data columns aa to ad named by
 * constants, epa to epc, and a required aab. AUTOINCREMENT keeps aaa values from being reused
 * after rows are deleted.
 */
package com.lorvatec.monitor.database;

import com.lorvatec.monitor.storage.TableContract;

public final class N014Table extends TableContract {

    public static final String TABLE_NAME = "e_N014";
    public static final String COLUMN_AA = "aa";
    public static final String COLUMN_AB = "ab";
    public static final String COLUMN_AC = "ac";
    public static final String COLUMN_AD = "ad";
    public static final String CREATE_SQL = "create table if not exists e_N014(aaa Integer Primary Key Autoincrement , aa varchar(100), ab varchar(100), ac varchar(100), ad varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null);";
}
