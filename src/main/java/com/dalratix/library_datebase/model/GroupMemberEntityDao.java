/*
 * Maps GroupMemberEntity objects to and from the group_member SQLite table through greenDAO's
 * AbstractDao, keyed by the Long id. The Properties ordinals, the column order in createTable, the
 * 1-based parameters in bindValues and the cursor positions in readEntity all follow the same
 * order, so they must change together. After an insert, the generated row id is written back into
 * the entity, which from then on counts as keyed.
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
 * DAO for table "group_member".
 */
public class GroupMemberEntityDao extends AbstractDao<GroupMemberEntity, Long> {

    public static final String TABLENAME = "group_member";

    /**
     * Properties of entity GroupMemberEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must equal the column positions in createTable and the offsets read in
         * readEntity. The last argument is the column name that QueryBuilder conditions use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "user_name");
        public final static Property UserId = new Property(2, String.class, "userId", false, "user_id");
        public final static Property GroupId = new Property(3, String.class, "groupId", false, "group_id");
        public final static Property UserImage = new Property(4, String.class, "userImage", false, "user_image");
    }

    public GroupMemberEntityDao(DaoConfig config) {
        super(config);
    }

    public GroupMemberEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index, so with ifNotExists true both statements pass
        // over objects that already exist instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"group_member\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"user_name\" TEXT," + // 1: userName
                "\"user_id\" TEXT," + // 2: userId
                "\"group_id\" TEXT," + // 3: groupId
                "\"user_image\" TEXT);"); // 4: userImage
        // The unique index allows one row per (group_id, user_id) pair, so inserting the same
        // non-null pair twice fails with a constraint error. SQLite treats NULLs as distinct here,
        // so rows with a null group_id or user_id are not deduplicated.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_group_member_group_id_DESC_user_id_DESC ON \"group_member\"" +
                " (\"group_id\" DESC,\"user_id\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_member\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMemberEntity entity) {
        // Clearing first makes every field that is left unbound reach SQLite as NULL rather than
        // keep the previous entity's value. The parameter number is the ordinal plus one, so
        // userImage at ordinal 4 binds to parameter 5. A null id lets SQLite pick the row id for
        // the INTEGER PRIMARY KEY.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String userImage = entity.getUserImage();
        if (userImage != null) {
            stmt.bindString(5, userImage);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMemberEntity entity) {
        // Does the same binding for Android's SQLiteStatement, and must stay identical to the
        // DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String userImage = entity.getUserImage();
        if (userImage != null) {
            stmt.bindString(5, userImage);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0. A NULL id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupMemberEntity readEntity(Cursor cursor, int offset) {
        GroupMemberEntity entity = new GroupMemberEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // userImage
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMemberEntity entity, int offset) {
        // Overwrites every field of an existing instance, so nothing from its earlier state
        // survives. With offset 5, for example, userId comes from cursor column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupMemberEntity entity, long rowId) {
        // Stores the row id returned by the insert, so the entity now passes hasKey.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMemberEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMemberEntity entity) {
        // Requires a non-null entity, unlike getKey. A null id means no key has been set or
        // assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as mutable to AbstractDao, which matches the
        // in-place readEntity and the id write-back above.
        return true;
    }
    
}
