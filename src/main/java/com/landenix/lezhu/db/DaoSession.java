/*
 * Holds the UserJsonDao for one database session. The constructor copies that DAO's shared config,
 * gives the copy its own identity scope, builds the DAO on it and registers it for UserJson
 * entities. clear empties that scope.
 */
package com.landenix.lezhu.db;

import com.landenix.lezhu.beans.UserJson;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig userJsonDaoConfig;
    private final UserJsonDao userJsonDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. The map must hold an entry for UserJsonDao, or get returns null and clone
        // throws.
        userJsonDaoConfig = daoConfigMap.get(UserJsonDao.class).clone();
        userJsonDaoConfig.initIdentityScope(type);
        userJsonDao = new UserJsonDao(userJsonDaoConfig, this);
        registerDao(UserJson.class, userJsonDao);
    }

    public void clear() {
        userJsonDaoConfig.clearIdentityScope();
    }

    public UserJsonDao getUserJsonDao() {
        return userJsonDao;
    }
}
