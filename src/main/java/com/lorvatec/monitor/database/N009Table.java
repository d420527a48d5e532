/*
 * Defines table e_N009 with constants for aa to ah. No column carries a not-null constraint, so
 * every field, aab included, may be null. The declared sizes, such as char(13) for ad and
 * varchar(500) for ab, are not enforced by SQLite.
 */
package com.lorvatec.monitor.database;

import com.lorvatec.monitor.storage.TableContract;

public final class N009Table extends TableContract {

    public static final String TABLE_NAME = "e_N009";
    public static final String COLUMN_AA = "aa";
    public static final String COLUMN_AB = "ab";
    public static final String COLUMN_AC = "ac";
    public static final String COLUMN_AD = "ad";
    public static final String COLUMN_AE = "ae";
    public static final String COLUMN_AF = "af";
    public static final String COLUMN_AG = "ag";
    public static final String COLUMN_AH = "ah";
    public static final String CREATE_SQL = "create table if not exists e_N009 (aaa Integer Primary Key Autoincrement , aa varchar(50) , ab varchar(500), ac varchar(50),ad char(13) ,ae varchar(15) ,af varchar(5) ,ag varchar(50) ,ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))";
}
