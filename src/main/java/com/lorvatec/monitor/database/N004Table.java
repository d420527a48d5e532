/*
 * Defines table e_N004, laid out like e_N002: epa to epc as TEXT, a required aa, and no declared
 * key.
 */
package com.lorvatec.monitor.database;

import com.lorvatec.monitor.storage.TableContract;

public final class N004Table extends TableContract {

    public static final String TABLE_NAME = "e_N004";
    public static final String COLUMN_AA = "aa";
    public static final String CREATE_SQL = "create table if not exists e_N004( epa TEXT,epb TEXT, epc TEXT, aa varchar(50) not null)";
}
