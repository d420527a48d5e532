/*
 * Defines table e_N010, which has the most data columns of the fifteen tables: thirteen, aa to am,
 * each named by a constant, plus the aaa key, epa to epc and aab.
 */
package com.lorvatec.monitor.database;

import com.lorvatec.monitor.storage.TableContract;

public final class N010Table extends TableContract {

    public static final String TABLE_NAME = "e_N010";
    public static final String COLUMN_AA = "aa";
    public static final String COLUMN_AB = "ab";
    public static final String COLUMN_AC = "ac";
    public static final String COLUMN_AD = "ad";
    public static final String COLUMN_AE = "ae";
    public static final String COLUMN_AF = "af";
    public static final String COLUMN_AG = "ag";
    public static final String COLUMN_AH = "ah";
    public static final String COLUMN_AI = "ai";
    public static final String COLUMN_AJ = "aj";
    public static final String COLUMN_AK = "ak";
    public static final String COLUMN_AL = "al";
    public static final String COLUMN_AM = "am";
    /**
     * ae is declared Integer, which gives it integer affinity, so numeric text is stored as a
     * number. The other data columns are text typed. aab is required, and am is declared one
     * character long, a length SQLite does not enforce.
     */
    public static final String CREATE_SQL = "create table if not exists e_N010 ( aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(200) , ac varchar(50) ,ad varchar(50) ,ae Integer ,af char(13) ,ag varchar(5) ,ah varchar(200) ,ai varchar(200) ,aj varchar(200) ,ak varchar(500) ,al varchar(200), am varchar(1),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)";
}
