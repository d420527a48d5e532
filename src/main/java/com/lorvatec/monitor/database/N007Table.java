/*
 * Defines table e_N007 and constants for its data columns aa to ai. The table has no af column, so
 * there is no COLUMN_AF. Every data column is nullable while aab is required, and ae is declared
 * char(13), a length SQLite records but does not enforce.
 */
package com.lorvatec.monitor.database;

import com.lorvatec.monitor.storage.TableContract;

public final class N007Table extends TableContract {

    public static final String TABLE_NAME = "e_N007";
    public static final String COLUMN_AA = "aa";
    public static final String COLUMN_AB = "ab";
    public static final String COLUMN_AC = "ac";
    public static final String COLUMN_AD = "ad";
    public static final String COLUMN_AE = "ae";
    public static final String COLUMN_AG = "ag";
    public static final String COLUMN_AH = "ah";
    public static final String COLUMN_AI = "ai";
    public static final String CREATE_SQL = "create table if not exists e_N007 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(20) ,ac varchar(5) ,ad varchar(5) ,ae char(13) ,ag varchar(50) ,ah varchar(15) ,ai varchar(5) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)";
}
