/*
 * Maps StatisticsEntity objects to the STATISTICS_ENTITY table for greenDAO. Properties names each
 * column with its index, Java type and SQL name, and createTable and dropTable manage the table.
 * The bindValues pair writes an entity into a prepared statement, and the readEntity pair reads a
 * cursor row back. All of these share one order: Property index n is cursor offset n when reading
 * and bind index n + 1 when writing, because statement parameters start at 1. Changing a column
 * means changing Properties, createTable, both bindValues, both readEntity and the
 * StatisticsEntity constructor together.
 */
package com.fenberex.statistic_library.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenberex.statistic_library.greendao.entity.StatisticsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class StatisticsEntityDao extends AbstractDao<StatisticsEntity, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable use.
     */
    public static final String TABLENAME = "STATISTICS_ENTITY";

    /**
     * Properties of entity StatisticsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes id the primary key, mapped to the "_id" column. Each Property's
         * first argument is its cursor offset in readEntity.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property seq = new Property(1, int.class, "seq", false, "SEQ");
        /**
         * GreenDaoHelper filters on this column with the strings "0" and "1".
         */
        public final static Property isUpload = new Property(2, String.class, "is_upload", false, "IS_UPLOAD");
        public final static Property fromAction = new Property(3, String.class, "from_action", false, "FROM_ACTION");
        public final static Property fromActionExt = new Property(4, String.class, "from_action_ext", false, "FROM_ACTION_EXT");
        public final static Property currPage = new Property(5, String.class, "curr_page", false, "CURR_PAGE");
        public final static Property currPageExt = new Property(6, String.class, "curr_page_ext", false, "CURR_PAGE_EXT");
        public final static Property fromPage = new Property(7, String.class, "from_page", false, "FROM_PAGE");
        public final static Property fromPageExt = new Property(8, String.class, "from_page_ext", false, "FROM_PAGE_EXT");
        public final static Property json = new Property(9, String.class, "json", false, "JSON");
        public final static Property isTouchuan = new Property(10, String.class, "is_touchuan", false, "IS_TOUCHUAN");
        /**
         * This property and seq are int properties backed by NOT NULL columns.
         */
        public final static Property logSeq = new Property(11, int.class, "log_seq", false, "LOG_SEQ");
    }


    /**
     * DaoSession creates this DAO with its cloned config, and that config supplies the database
     * and identity scope.
     */
    public StatisticsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, a repeated call leaves an existing table and its rows
        // untouched. When it is false, creating over an existing table raises an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row, so ids keep rising
        // after deleteUploaded removes rows. GreenDaoHelper's id ordering and lastId cut-off
        // depend on that.
        db.execSQL("CREATE TABLE " + constraint + "\"STATISTICS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEQ\" INTEGER NOT NULL ," + // 1: seq
                "\"IS_UPLOAD\" TEXT," + // 2: is_upload
                "\"FROM_ACTION\" TEXT," + // 3: from_action
                "\"FROM_ACTION_EXT\" TEXT," + // 4: from_action_ext
                "\"CURR_PAGE\" TEXT," + // 5: curr_page
                "\"CURR_PAGE_EXT\" TEXT," + // 6: curr_page_ext
                "\"FROM_PAGE\" TEXT," + // 7: from_page
                "\"FROM_PAGE_EXT\" TEXT," + // 8: from_page_ext
                "\"JSON\" TEXT," + // 9: json
                "\"IS_TOUCHUAN\" TEXT," + // 10: is_touchuan
                "\"LOG_SEQ\" INTEGER NOT NULL );"); // 11: log_seq
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATISTICS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatisticsEntity entity) {
        // Clears earlier bindings because a prepared statement can be reused. Null fields are
        // skipped below, so without this step they could keep a previous entity's values instead
        // of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the Property index plus one: seq is Property 1 and binds at 2.
        stmt.bindLong(2, entity.getSeq());
 
        String is_upload = entity.getIs_upload();
        if (is_upload != null) {
            stmt.bindString(3, is_upload);
        }
 
        String from_action = entity.getFrom_action();
        if (from_action != null) {
            stmt.bindString(4, from_action);
        }
 
        String from_action_ext = entity.getFrom_action_ext();
        if (from_action_ext != null) {
            stmt.bindString(5, from_action_ext);
        }
 
        String curr_page = entity.getCurr_page();
        if (curr_page != null) {
            stmt.bindString(6, curr_page);
        }
 
        String curr_page_ext = entity.getCurr_page_ext();
        if (curr_page_ext != null) {
            stmt.bindString(7, curr_page_ext);
        }
 
        String from_page = entity.getFrom_page();
        if (from_page != null) {
            stmt.bindString(8, from_page);
        }
 
        String from_page_ext = entity.getFrom_page_ext();
        if (from_page_ext != null) {
            stmt.bindString(9, from_page_ext);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(10, json);
        }
 
        String is_touchuan = entity.getIs_touchuan();
        if (is_touchuan != null) {
            stmt.bindString(11, is_touchuan);
        }
        // log_seq is Property 11 and binds at 12, the last parameter.
        stmt.bindLong(12, entity.getLog_seq());
    }

    /**
     * Performs the same binding as the DatabaseStatement version, for the platform
     * SQLiteStatement. The two versions must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StatisticsEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeq());
 
        String is_upload = entity.getIs_upload();
        if (is_upload != null) {
            stmt.bindString(3, is_upload);
        }
 
        String from_action = entity.getFrom_action();
        if (from_action != null) {
            stmt.bindString(4, from_action);
        }
 
        String from_action_ext = entity.getFrom_action_ext();
        if (from_action_ext != null) {
            stmt.bindString(5, from_action_ext);
        }
 
        String curr_page = entity.getCurr_page();
        if (curr_page != null) {
            stmt.bindString(6, curr_page);
        }
 
        String curr_page_ext = entity.getCurr_page_ext();
        if (curr_page_ext != null) {
            stmt.bindString(7, curr_page_ext);
        }
 
        String from_page = entity.getFrom_page();
        if (from_page != null) {
            stmt.bindString(8, from_page);
        }
 
        String from_page_ext = entity.getFrom_page_ext();
        if (from_page_ext != null) {
            stmt.bindString(9, from_page_ext);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(10, json);
        }
 
        String is_touchuan = entity.getIs_touchuan();
        if (is_touchuan != null) {
            stmt.bindString(11, is_touchuan);
        }
        stmt.bindLong(12, entity.getLog_seq());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StatisticsEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which matches column order. The two int columns
        // are read without null checks because they are NOT NULL.
        StatisticsEntity entity = new StatisticsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // seq
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // is_upload
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // from_action
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // from_action_ext
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // curr_page
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // curr_page_ext
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // from_page
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // from_page_ext
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // json
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // is_touchuan
            cursor.getInt(offset + 11) // log_seq
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StatisticsEntity entity, int offset) {
        // Refills an existing entity in place instead of creating a new one, using the same
        // offsets as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeq(cursor.getInt(offset + 1));
        entity.setIs_upload(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFrom_action(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFrom_action_ext(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurr_page(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCurr_page_ext(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFrom_page(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFrom_page_ext(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIs_touchuan(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLog_seq(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StatisticsEntity entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so later updates and deletes can
        // find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StatisticsEntity entity) {
        // Returns null both for a null entity and for an entity that has not been stored yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StatisticsEntity entity) {
        // Unlike getKey, this reads from the entity directly, so a null entity throws a
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Permits update() on stored entities, which GreenDaoHelper.markUploaded calls for each
        // row it flags.
        return true;
    }
    
}
