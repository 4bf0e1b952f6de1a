/*
 * Maps UrlEntity to the url table for greenDAO's AbstractDao, which runs inserts, updates, loads
 * and queries and calls back here for the per-column work. bindValues writes an entity's six
 * fields into statement slots 1 to 6. readEntity and readKey rebuild objects from cursor columns
 * offset to offset plus 5, and updateKeyAfterInsert copies the new SQLite row id into the entity.
 * Unlike the secrecy_chat and user_info tables, no index is created, so any number of rows may
 * share a target_id or url.
 */
package com.dalratix.library_datebase.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "url".
 */
public class UrlEntityDao extends AbstractDao<UrlEntity, Long> {

    public static final String TABLENAME = "url";

    /**
     * Properties of entity UrlEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "url");
        public final static Property Content = new Property(2, String.class, "content", false, "content");
        public final static Property TargetId = new Property(3, String.class, "targetId", false, "target_id");
        /**
         * The property conversationType is stored in column category_id, so raw SQL and migrations
         * must use that name; Properties.ConversationType carries that name for QueryBuilder.
         */
        public final static Property ConversationType = new Property(4, int.class, "conversationType", false, "category_id");
        public final static Property ReceiveTime = new Property(5, long.class, "receiveTime", false, "receive_time");
    }

    public UrlEntityDao(DaoConfig config) {
        super(config);
    }

    public UrlEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to CREATE TABLE only; with false, calling this on an existing url
        // table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"url\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"url\" TEXT," + // 1: url
                "\"content\" TEXT," + // 2: content
                "\"target_id\" TEXT," + // 3: targetId
                "\"category_id\" INTEGER NOT NULL ," + // 4: conversationType
                "\"receive_time\" INTEGER NOT NULL);"); // 5: receiveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"url\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UrlEntity entity) {
        // Clearing first keeps a null url, content or targetId from inheriting the value bound for
        // the previous entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(4, targetId);
        }
        // The int and long fields cannot be null, matching the NOT NULL columns, so they are
        // always bound.
        stmt.bindLong(5, entity.getConversationType());
        stmt.bindLong(6, entity.getReceiveTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UrlEntity entity) {
        // Must stay identical to the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(4, targetId);
        }
        stmt.bindLong(5, entity.getConversationType());
        stmt.bindLong(6, entity.getReceiveTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first selected column, so offset points at _id; a NULL there yields null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UrlEntity readEntity(Cursor cursor, int offset) {
        // The id and text columns go through isNull so a NULL becomes null; category_id and
        // receive_time are NOT NULL and are read directly, receive_time with getLong to keep all
        // 64 bits.
        UrlEntity entity = new UrlEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // targetId
            cursor.getInt(offset + 4), // conversationType
            cursor.getLong(offset + 5) // receiveTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UrlEntity entity, int offset) {
        // Refills an existing object in place, overwriting every field, with the same column order
        // as the constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTargetId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConversationType(cursor.getInt(offset + 4));
        entity.setReceiveTime(cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(UrlEntity entity, long rowId) {
        // Stores the row id SQLite chose, so the entity can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UrlEntity entity) {
        // Null-safe, unlike hasKey below, which throws on a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UrlEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
