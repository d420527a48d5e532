/*
 * Ties one StatisticsEntityDao to a session and gives it a private copy of the config held by
 * DaoMaster, so each session can have its own identity scope. GreenDaoHelper reaches every query,
 * insert, update and delete through getStatisticsEntityDao.
 */
package com.fenberex.statistic_library.greendao.gen;

import com.fenberex.statistic_library.greendao.entity.StatisticsEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    
    private final DaoConfig statisticsEntityDaoConfig;
    
    private final StatisticsEntityDao statisticsEntityDao;
    
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        
        // Cloned so that initIdentityScope changes only this session's copy and leaves the shared
        // map alone. The map must already hold StatisticsEntityDao, which DaoMaster's constructor
        // registers.
        statisticsEntityDaoConfig = daoConfigMap.get(StatisticsEntityDao.class).clone();
        statisticsEntityDaoConfig.initIdentityScope(type);
        
        statisticsEntityDao = new StatisticsEntityDao(statisticsEntityDaoConfig, this);
        
        registerDao(StatisticsEntity.class, statisticsEntityDao);
    }
    
    
    public StatisticsEntityDao getStatisticsEntityDao() {
        return statisticsEntityDao;
    }
    
}
