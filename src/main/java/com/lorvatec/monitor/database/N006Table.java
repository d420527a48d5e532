/*
 * Defines table e_N006, where ad must not be null but aab may be. COLUMN_AA to COLUMN_AD name the
 * four data columns, while aaa, epa to epc and aab have no constants.
 */
package com.lorvatec.monitor.database;

import com.lorvatec.monitor.storage.TableContract;

public final class N006Table extends TableContract {

    public static final String TABLE_NAME = "e_N006";
    public static final String COLUMN_AA = "aa";
    public static final String COLUMN_AB = "ab";
    public static final String COLUMN_AC = "ac";
    public static final String COLUMN_AD = "ad";
    public static final String CREATE_SQL = "create table if not exists e_N006 (aaa Integer Primary Key Autoincrement , aa varchar(50) , ab varchar(50) ,ac varchar(100) , epa TEXT,epb TEXT, epc TEXT, ad varchar(50) not null, aab varchar(50))";
}
