/*
 * DAO for search history rows, which hold only an autoincrement _id. KeyEntityDao does all
 * reading, binding and key handling. This class supplies the table name and fresh
 * SearchHistoryEntity objects to fill.
 */
package com.ixterel.chinamusic.greendao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEARCH_HISTORY_ENTITY".
*/
public class SearchHistoryEntityDao extends KeyEntityDao<SearchHistoryEntity> {

    public static final String TABLENAME = "SEARCH_HISTORY_ENTITY";

    /**
     * Properties of entity SearchHistoryEntity.
     */
    public static class Properties {
        /**
         * Column 0 is the primary key, mapped to the _id column and read as a Long.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public SearchHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table is harmless.
        createTable(db, ifNotExists, TABLENAME);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected SearchHistoryEntity newEntity() {
        // readEntity fills this empty object from the cursor's _id column.
        return new SearchHistoryEntity();
    }
}
