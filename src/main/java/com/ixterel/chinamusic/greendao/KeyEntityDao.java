/*
 * Shared greenDAO mapping for every table whose only column is the autoincrement _id key.
 * Subclasses give a table name and an empty entity. This class builds the DDL, binds the key into
 * insert statements, reads the key back from cursors and stores the row id on the entity after an
 * insert.
 */
package com.ixterel.chinamusic.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of an entity whose table holds the "_id" key alone.
 */
public abstract class KeyEntityDao<T extends KeyEntity> extends AbstractDao<T, Long> {

    public KeyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void createTable(Database db, boolean ifNotExists, String table) {
        // createTable(db, true, "X") runs CREATE TABLE IF NOT EXISTS "X" ("_id" INTEGER PRIMARY
        // KEY AUTOINCREMENT ).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + table + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
    }

    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    protected abstract T newEntity();

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's id. With a
        // null id, parameter 1 stays NULL and SQLite assigns the next row id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset. A NULL becomes a null Long instead of
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        // The key is the only column, so reading an entity means setting its id.
        entity.setId(readKey(cursor, offset));
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // The new row id becomes the entity's id, so an entity inserted with a null id comes back
        // with, for example, 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(T entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
