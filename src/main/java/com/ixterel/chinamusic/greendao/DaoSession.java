/*
 * Builds the Audio, FavoriteEntity and SearchHistoryEntity DAOs for one database, each with its
 * own copy of the shared DAO configuration, and hands them out through getters.
 */
package com.ixterel.chinamusic.greendao;

import com.ixterel.chinamusic.entity.Audio;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig favoriteEntityDaoConfig;
    private final DaoConfig searchHistoryEntityDaoConfig;
    private final DaoConfig audioDaoConfig;

    private final FavoriteEntityDao favoriteEntityDao;
    private final SearchHistoryEntityDao searchHistoryEntityDao;
    private final AudioDao audioDao;

    /**
     * daoConfigMap must hold entries for all three DAO classes, since a missing one makes get
     * return null and the clone call throw. Cloning keeps each session's identity scope apart from
     * other sessions built from the same map.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        favoriteEntityDaoConfig = daoConfigMap.get(FavoriteEntityDao.class).clone();
        favoriteEntityDaoConfig.initIdentityScope(type);

        searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);

        audioDaoConfig = daoConfigMap.get(AudioDao.class).clone();
        audioDaoConfig.initIdentityScope(type);

        favoriteEntityDao = new FavoriteEntityDao(favoriteEntityDaoConfig, this);
        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);
        audioDao = new AudioDao(audioDaoConfig, this);

        // Registering each DAO under its entity class lets the base session route entity
        // operations, such as inserting an Audio, to the matching DAO.
        registerDao(FavoriteEntity.class, favoriteEntityDao);
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
        registerDao(Audio.class, audioDao);
    }
    
    /**
     * Empties the cached entities in each identity scope; rows in the database are untouched.
     */
    public void clear() {
        favoriteEntityDaoConfig.clearIdentityScope();
        searchHistoryEntityDaoConfig.clearIdentityScope();
        audioDaoConfig.clearIdentityScope();
    }

    public AudioDao getAudioDao() {
        return audioDao;
    }

    public FavoriteEntityDao getFavoriteEntityDao() {
        return favoriteEntityDao;
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }

}
