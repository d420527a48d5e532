/*
 * Defines table e_N008, where aa is the only required column and aab may be null. The constants
 * cover every data column from aa to ah, in an order that differs from the table's, and ae is the
 * widest column at 500.
 */
package com.lorvatec.monitor.database;

import com.lorvatec.monitor.storage.TableContract;

public final class N008Table extends TableContract {

    public static final String TABLE_NAME = "e_N008";
    public static final String COLUMN_AA = "aa";
    public static final String COLUMN_AB = "ab";
    public static final String COLUMN_AC = "ac";
    public static final String COLUMN_AG = "ag";
    public static final String COLUMN_AD = "ad";
    public static final String COLUMN_AF = "af";
    public static final String COLUMN_AE = "ae";
    public static final String COLUMN_AH = "ah";

    public static final String CREATE_SQL = "create table if not exists e_N008 (aaa Integer Primary Key Autoincrement , aa varchar(50) not null, ab varchar(10), ac varchar(200), ad varchar(2), ae varchar(500), af varchar(2), ag varchar(2), ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))";
}
