package com.syrator.time.model.request;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the publish-request schema: holds the one DAO that PublishRequestDaoMaster
 * registers, with its own copy of the DAO config and identity scope.
 */
public class PublishRequestDaoSession extends AbstractDaoSession {

    private final DaoConfig publishRequestModelDaoConfig;

    private final PublishRequestModelDao publishRequestModelDao;

    public PublishRequestDaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        publishRequestModelDaoConfig = daoConfigMap.get(PublishRequestModelDao.class).clone();
        publishRequestModelDaoConfig.initIdentityScope(type);

        publishRequestModelDao = new PublishRequestModelDao(publishRequestModelDaoConfig, this);

        registerDao(PublishRequestModel.class, publishRequestModelDao);
    }

    /** Empties the identity scope, so later loads read fresh entities from the database. */
    public void clear() {
        publishRequestModelDaoConfig.clearIdentityScope();
    }

    public PublishRequestModelDao getPublishRequestModelDao() {
        return publishRequestModelDao;
    }

}
