/*
 * Maps SecrecyChatEntity to the secrecy_chat table for greenDAO's AbstractDao, which runs inserts,
 * updates, loads and queries and calls back into this class for the per-column work. createTable
 * and dropTable build or remove the table and its unique target_id index. bindValues turns an
 * entity into statement parameters, readEntity and readKey turn a cursor row back into objects,
 * and updateKeyAfterInsert writes the SQLite row id into the entity. Properties ordinals, the
 * CREATE TABLE column order, the bind slots and the cursor offsets must all stay in step.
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
 * DAO for table "secrecy_chat".
 */
public class SecrecyChatEntityDao extends AbstractDao<SecrecyChatEntity, Long> {

    public static final String TABLENAME = "secrecy_chat";

    /**
     * Properties of entity SecrecyChatEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 give each column's position: the bind slot is ordinal plus one and the
         * cursor column is offset plus ordinal, so reordering one of them means reordering all.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "target_id");
        public final static Property MasterId = new Property(2, String.class, "masterId", false, "master_id");
        public final static Property State = new Property(3, int.class, "state", false, "state");
        public final static Property DestoryTime = new Property(4, int.class, "destoryTime", false, "destory_time");
    }

    public SecrecyChatEntityDao(DaoConfig config) {
        super(config);
    }

    public SecrecyChatEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the index as well, so with ifNotExists false a second call fails
        // on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"secrecy_chat\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"target_id\" TEXT," + // 1: targetId
                "\"master_id\" TEXT," + // 2: masterId
                "\"state\" INTEGER NOT NULL ," + // 3: state
                "\"destory_time\" INTEGER NOT NULL);"); // 4: destoryTime
        // Unique on target_id: a plain insert of a second row with an existing target_id fails
        // with a constraint error, while rows whose target_id is NULL do not clash, since SQLite
        // treats NULLs as distinct.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_secrecy_chat_target_id_DESC ON \"secrecy_chat\"" +
                " (\"target_id\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"secrecy_chat\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SecrecyChatEntity entity) {
        // Statements are reused between entities, so clearing first makes a null field go in as
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id unbound when id is null lets SQLite assign the row id, since an INTEGER
        // PRIMARY KEY column is the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String masterId = entity.getMasterId();
        if (masterId != null) {
            stmt.bindString(3, masterId);
        }
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getDestoryTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SecrecyChatEntity entity) {
        // Same binding as the DatabaseStatement overload; the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String masterId = entity.getMasterId();
        if (masterId != null) {
            stmt.bindString(3, masterId);
        }
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getDestoryTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SecrecyChatEntity readEntity(Cursor cursor, int offset) {
        SecrecyChatEntity entity = new SecrecyChatEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // masterId
            cursor.getInt(offset + 3), // state
            cursor.getInt(offset + 4) // destoryTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SecrecyChatEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMasterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setDestoryTime(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(SecrecyChatEntity entity, long rowId) {
        // Gives a new entity its key: if the table's largest _id is 41, SQLite normally assigns
        // 42, and setId(42) lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SecrecyChatEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SecrecyChatEntity entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
