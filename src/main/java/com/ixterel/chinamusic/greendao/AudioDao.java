/*
 * Maps the Audio entity to the AUDIO table for greenDAO: it creates and drops the table, binds an
 * entity's fields into insert and update statements, and rebuilds entities from cursor rows. Every
 * method uses one fixed column order taken from the Properties ordinals, so a field's ordinal is
 * its cursor offset and one less than its statement bind index. The audioid field is the primary
 * key stored in the _id column, and after an insert the database row id is written back into it.
 */
package com.ixterel.chinamusic.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixterel.chinamusic.entity.Audio;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AUDIO".
*/
public class AudioDao extends AbstractDao<Audio, Long> {

    public static final String TABLENAME = "AUDIO";

    /**
     * Properties of entity Audio.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make audioid the entity key; its column is named _id
         * rather than AUDIOID.
         */
        public final static Property Audioid = new Property(0, long.class, "audioid", true, "_id");
        public final static Property Channelid = new Property(1, int.class, "channelid", false, "CHANNELID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Introduction = new Property(3, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Imageurl = new Property(4, String.class, "imageurl", false, "IMAGEURL");
        public final static Property Likecount = new Property(5, int.class, "likecount", false, "LIKECOUNT");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        /**
         * Dates are stored in INTEGER columns holding Date.getTime milliseconds and read back with
         * new Date of that value.
         */
        public final static Property CreateTime = new Property(7, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Videourl = new Property(9, String.class, "videourl", false, "VIDEOURL");
        public final static Property Tags = new Property(10, int.class, "tags", false, "TAGS");
    }


    public AudioDao(DaoConfig config) {
        super(config);
    }
    
    public AudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "AUDIO", so
        // calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL columns match the primitive fields, which always have a value, while TEXT and
        // date columns accept NULL because their fields are objects that may be null. Declaring
        // _id as INTEGER PRIMARY KEY makes it SQLite's row id, which updateKeyAfterInsert copies
        // back.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: audioid
                "\"CHANNELID\" INTEGER NOT NULL ," + // 1: channelid
                "\"TITLE\" TEXT," + // 2: title
                "\"INTRODUCTION\" TEXT," + // 3: introduction
                "\"IMAGEURL\" TEXT," + // 4: imageurl
                "\"LIKECOUNT\" INTEGER NOT NULL ," + // 5: likecount
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"CREATE_TIME\" INTEGER," + // 7: createTime
                "\"UPDATE_TIME\" INTEGER," + // 8: updateTime
                "\"VIDEOURL\" TEXT," + // 9: videourl
                "\"TAGS\" INTEGER NOT NULL );"); // 10: tags
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, one more than the Properties ordinal: title, ordinal 2, goes to
     * index 3. clearBindings comes first because null fields are skipped rather than bound, and a
     * skipped index must hold NULL instead of a value left from an earlier entity bound to the
     * same statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Audio entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAudioid());
        stmt.bindLong(2, entity.getChannelid());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(4, introduction);
        }
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(5, imageurl);
        }
        stmt.bindLong(6, entity.getLikecount());
        stmt.bindLong(7, entity.getType());
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // A null date is left unbound and so stored as NULL; otherwise the milliseconds since
            // the epoch are stored.
            stmt.bindLong(8, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime.getTime());
        }
 
        String videourl = entity.getVideourl();
        if (videourl != null) {
            stmt.bindString(10, videourl);
        }
        stmt.bindLong(11, entity.getTags());
    }

    /**
     * Same binding as the DatabaseStatement version above, for the platform SQLiteStatement; both
     * must keep the same column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Audio entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAudioid());
        stmt.bindLong(2, entity.getChannelid());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(4, introduction);
        }
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(5, imageurl);
        }
        stmt.bindLong(6, entity.getLikecount());
        stmt.bindLong(7, entity.getType());
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime.getTime());
        }
 
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime.getTime());
        }
 
        String videourl = entity.getVideourl();
        if (videourl != null) {
            stmt.bindString(10, videourl);
        }
        stmt.bindLong(11, entity.getTags());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and the key sits at
        // offset + 0 ahead of the other ten columns.
        return cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Audio readEntity(Cursor cursor, int offset) {
        // Object columns go through isNull so SQL NULL becomes null, while primitive columns are
        // read directly, relying on their NOT NULL constraint. For example, with offset 0 a row
        // whose column 7 is NULL yields a null createTime, whereas a stored 0 there gives a Date
        // at the epoch.
        Audio entity = new Audio( //
            cursor.getLong(offset + 0), // audioid
            cursor.getInt(offset + 1), // channelid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // introduction
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageurl
            cursor.getInt(offset + 5), // likecount
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // createTime
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // updateTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // videourl
            cursor.getInt(offset + 10) // tags
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Audio entity, int offset) {
        entity.setAudioid(cursor.getLong(offset + 0));
        entity.setChannelid(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntroduction(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageurl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLikecount(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setVideourl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTags(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Audio entity, long rowId) {
        // The row id SQLite assigned becomes the entity's audioid, which matches _id because that
        // column is the row id.
        entity.setAudioid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Audio entity) {
        if(entity != null) {
            return entity.getAudioid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Audio entity) {
        // Any call to hasKey throws, so a caller that asks whether an Audio has a key fails here.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
