/*
 * Builds and owns the one QueueInfoModel DAO for a Database: the constructor clones that DAO's
 * config from the shared map, sets its identity scope type, creates the DAO against this session
 * and registers it for the entity class.
 */
package com.talvatia.pay.fzgpos.gen;

import com.talvatia.pay.fzgpos.model.QueueInfoModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {
    
    private final DaoConfig queueInfoModelDaoConfig;

    private final QueueInfoModelDao queueInfoModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap
            ) {
        super(db);

        // Cloning gives this session its own identity cache; a map lacking a QueueInfoModelDao
        // entry makes get return null and clone throw NullPointerException.
        queueInfoModelDaoConfig = daoConfigMap.get(QueueInfoModelDao.class).clone();
        queueInfoModelDaoConfig.initIdentityScope(type);

        queueInfoModelDao = new QueueInfoModelDao(queueInfoModelDaoConfig, this);

        registerDao(QueueInfoModel.class, queueInfoModelDao);
    }
    
    public void clear() {
        queueInfoModelDaoConfig.clearIdentityScope();
    }

    public QueueInfoModelDao getQueueInfoModelDao() {
        return queueInfoModelDao;
    }

}
