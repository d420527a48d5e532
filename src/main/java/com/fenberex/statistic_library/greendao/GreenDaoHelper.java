/*
 * Queues statistics records in a local SQLite table through greenDAO and hands them out in
 * id-ordered batches for upload. Every public operation first calls initDatabase, which opens the
 * "statistic-db" database on the first call and keeps one DaoSession for the life of the
 * singleton. Each row carries an is_upload flag of "0" (pending) or "1" (sent). getPendingJson
 * reads a batch of pending rows and records its id range in firstId and lastId. markUploaded then
 * flags every pending row up to a given id, and deleteUploaded removes the flagged rows.
 */
package com.fenberex.statistic_library.greendao;

import android.content.Context;

import com.fenberex.statistic_library.greendao.entity.StatisticsEntity;
import com.fenberex.statistic_library.greendao.gen.DaoMaster;
import com.fenberex.statistic_library.greendao.gen.DaoSession;
import com.fenberex.statistic_library.greendao.gen.StatisticsEntityDao;

import java.util.List;

public class GreenDaoHelper {

    /**
     * Created by getInstance, the only caller of the private constructor. The instance methods
     * reach the session through this field, which is the same object as this once getInstance has
     * run.
     */
    private static GreenDaoHelper instance;
    private DaoMaster daoMaster = null;
    private DaoSession daoSession;
    /**
     * Id of the last row in the most recent non-empty batch from getPendingJson. An empty batch
     * leaves it unchanged, so it can still hold an older batch's value.
     */
    public volatile long lastId = 0;
    /**
     * Id of the first row in that same batch.
     */
    public volatile long firstId = 0;

    private GreenDaoHelper() {

    }

    public static GreenDaoHelper getInstance() {
        if (instance == null) {
            instance = new GreenDaoHelper();
        }
        return instance;
    }

    /**
     * Joins the json text of up to limit pending rows with commas and no enclosing brackets. For
     * rows whose json is a and b, the result is a,b. Returns an empty string when nothing is
     * pending.
     */
    public String getPendingJson(Context context, int limit) {
        initDatabase(context);
        String result = "";
        // Only rows flagged "0" are read, lowest id first, so each batch starts from the earliest
        // stored pending row.
        List<StatisticsEntity> list = instance.getDaoSession().getStatisticsEntityDao().queryBuilder()
                .where(StatisticsEntityDao.Properties.isUpload.eq("0"))
                .orderAsc(StatisticsEntityDao.Properties.id)
                .limit(limit).list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) result = result + ",";
                result = result + list.get(i).getJson();
            }
            // With rows of ids 7, 8 and 9, firstId becomes 7 and lastId becomes 9.
            firstId = list.get(0).getId();
            lastId = list.get(list.size() - 1).getId();
        }
        return result;
    }

    public void initDatabase(Context context) {
        // Opens the database only once; later calls reuse the same session. If the stored schema
        // version is older than DaoMaster.SCHEMA_VERSION, DevOpenHelper drops and recreates the
        // table, which discards any queued rows.
        if (daoMaster == null) {
            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, "statistic-db", null);
            daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
            daoSession = daoMaster.newDaoSession();
        }
    }

    /**
     * Flags each pending row whose id is at most the lastId parameter, not the field of the same
     * name, and updates the rows one at a time. With pending ids 7 to 12 and lastId 9, rows 7, 8
     * and 9 become "1", and 10 to 12 stay pending for the next batch.
     */
    public void markUploaded(Context context, long lastId) {
        initDatabase(context);
        List<StatisticsEntity> statisticsEntities = instance.getDaoSession().getStatisticsEntityDao().queryBuilder()
                .where(StatisticsEntityDao.Properties.isUpload.eq("0"))
                .orderAsc(StatisticsEntityDao.Properties.id)
                .list();
        if (statisticsEntities != null) {
            for (int i = 0; i < statisticsEntities.size(); i++) {
                if (statisticsEntities.get(i).getId() <= lastId) {
                    statisticsEntities.get(i).setIs_upload("1");
                    instance.getDaoSession().getStatisticsEntityDao().update(statisticsEntities.get(i));
                }
            }
        }
    }

    public void insertEntity(Context context, StatisticsEntity statisticsEntity) {
        initDatabase(context);
        instance.getDaoSession().getStatisticsEntityDao().insert(statisticsEntity);
    }

    /**
     * Returns the row with the highest id whether or not it has been uploaded, or null when the
     * table is empty.
     */
    public StatisticsEntity findLatestEntity(Context context) {
        initDatabase(context);
        return instance.getDaoSession().getStatisticsEntityDao().queryBuilder()
                .orderDesc(StatisticsEntityDao.Properties.id)
                .limit(1)
                .unique();
    }

    /**
     * Null until initDatabase has run once.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Loads every pending row and returns how many there are, or 0 if there are none.
     */
    public int countPending(Context context) {
        initDatabase(context);
        List<StatisticsEntity> statisticsEntities = instance.getDaoSession().getStatisticsEntityDao().queryBuilder()
                .where(StatisticsEntityDao.Properties.isUpload.eq("0"))
                .list();
        return statisticsEntities != null ? statisticsEntities.size() : 0;
    }

    /**
     * Deletes every row flagged "1" in a single transaction and leaves pending rows in place.
     */
    public void deleteUploaded(Context context) {
        initDatabase(context);
        List<StatisticsEntity> statisticsEntities = instance.getDaoSession().getStatisticsEntityDao().queryBuilder()
                .where(StatisticsEntityDao.Properties.isUpload.eq("1"))
                .list();
        if (statisticsEntities != null) {
            instance.getDaoSession().getStatisticsEntityDao().deleteInTx(statisticsEntities);
        }
    }
}
