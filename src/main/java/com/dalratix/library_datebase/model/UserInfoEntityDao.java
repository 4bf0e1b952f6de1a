/*
 * Maps UserInfoEntity to the user_info table for greenDAO's AbstractDao, which performs inserts,
 * updates, loads and queries and calls back here for column handling. createTable also builds a
 * unique index on user_id, so the table holds at most one row per non-null userId. bindValues
 * fills statement slots 1 to 9, readEntity and readKey read cursor columns offset to offset plus
 * 8, and updateKeyAfterInsert stores the row id SQLite assigns. The boolean isDisturb travels as
 * integer 1 or 0. Properties ordinals, column order, bind slots and cursor offsets must all move
 * together.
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
 * DAO for table "user_info".
 */
public class UserInfoEntityDao extends AbstractDao<UserInfoEntity, Long> {

    public static final String TABLENAME = "user_info";

    /**
     * Properties of entity UserInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 fix each column's place: the bind slot is ordinal plus one, and the
         * cursor column is offset plus ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "user_name");
        public final static Property SurName = new Property(2, String.class, "surName", false, "sur_name");
        public final static Property UserId = new Property(3, String.class, "userId", false, "user_id");
        public final static Property UserIcon = new Property(4, String.class, "userIcon", false, "user_icon");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "nick_name");
        public final static Property NoteSurname = new Property(6, String.class, "noteSurname", false, "note_surname");
        public final static Property Extra = new Property(7, String.class, "extra", false, "extra");
        /**
         * Declared as boolean but kept in an INTEGER column, and converted on bind and on read.
         */
        public final static Property IsDisturb = new Property(8, boolean.class, "isDisturb", false, "is_disturb");
    }

    public UserInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public UserInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Used for both the table and the index, so with true a repeat call is harmless, and with
        // false it fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"user_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"user_name\" TEXT," + // 1: userName
                "\"sur_name\" TEXT," + // 2: surName
                "\"user_id\" TEXT," + // 3: userId
                "\"user_icon\" TEXT," + // 4: userIcon
                "\"nick_name\" TEXT," + // 5: nickName
                "\"note_surname\" TEXT," + // 6: noteSurname
                "\"extra\" TEXT," + // 7: extra
                "\"is_disturb\" INTEGER NOT NULL);"); // 8: isDisturb
        // Inserting a second row with user_id u1 when one already exists fails with a
        // unique-constraint error; replacing it needs INSERT OR REPLACE or an update by _id. Rows
        // with a NULL user_id do not collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_user_info_user_id_DESC ON \"user_info\"" +
                " (\"user_id\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoEntity entity) {
        // Clearing the reused statement first means a null field leaves its slot NULL rather than
        // carrying the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite picks the row id, which updateKeyAfterInsert
        // then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String surName = entity.getSurName();
        if (surName != null) {
            stmt.bindString(3, surName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(5, userIcon);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String noteSurname = entity.getNoteSurname();
        if (noteSurname != null) {
            stmt.bindString(7, noteSurname);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(8, extra);
        }
        // true becomes 1 and false becomes 0 for the NOT NULL is_disturb column.
        stmt.bindLong(9, entity.getIsDisturb() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoEntity entity) {
        // Same binding for the SQLiteStatement type; keep it in step with the overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String surName = entity.getSurName();
        if (surName != null) {
            stmt.bindString(3, surName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(5, userIcon);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String noteSurname = entity.getNoteSurname();
        if (noteSurname != null) {
            stmt.bindString(7, noteSurname);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(8, extra);
        }
        stmt.bindLong(9, entity.getIsDisturb() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at the _id column; a NULL there gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfoEntity readEntity(Cursor cursor, int offset) {
        // String columns are checked with isNull so a NULL stays null. is_disturb is read with
        // getShort and any non-zero value counts as true, so a stored 2 also reads as true.
        UserInfoEntity entity = new UserInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // surName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userIcon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // noteSurname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extra
            cursor.getShort(offset + 8) != 0 // isDisturb
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoEntity entity, int offset) {
        // Overwrites every field of an existing entity, using the same offsets and conversions as
        // the constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSurName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNoteSurname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtra(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsDisturb(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(UserInfoEntity entity, long rowId) {
        // After an insert into a table whose largest _id is 7, SQLite normally assigns 8 and the
        // entity's id becomes 8, so a later update or delete targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfoEntity entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoEntity entity) {
        // Dereferences entity, so a null argument throws NullPointerException; false means the
        // entity has not been inserted and has not had its id set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
