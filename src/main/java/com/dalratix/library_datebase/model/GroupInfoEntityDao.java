/*
 * Maps GroupInfoEntity objects to the group_info table: a row id, group name, group id, image,
 * extras, a mute flag, an image status and a master id. Property ordinals fix each column's place
 * in the CREATE statement and in cursors, and bindValues binds each column at ordinal plus one. A
 * unique index on group_id keeps two rows from sharing a non-null group id. An insert-or-replace
 * for a known group id therefore replaces the old row instead of adding a second one.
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
 * DAO for table "group_info".
 */
public class GroupInfoEntityDao extends AbstractDao<GroupInfoEntity, Long> {

    public static final String TABLENAME = "group_info";

    /**
     * Properties of entity GroupInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property, and QueryBuilder conditions refer to the other
         * columns through these constants, for example GroupId.eq(...).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "group_name");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "group_id");
        public final static Property GroupImage = new Property(3, String.class, "groupImage", false, "group_image");
        public final static Property Extra = new Property(4, String.class, "extra", false, "extra");
        /**
         * The flag is a boolean in Java but an INTEGER column that holds 0 or 1.
         */
        public final static Property IsDisturb = new Property(5, boolean.class, "isDisturb", false, "is_disturb");
        public final static Property ImageStatus = new Property(6, int.class, "imageStatus", false, "image_status");
        public final static Property MasterId = new Property(7, String.class, "masterId", false, "master_id");
        public final static Property Extra1 = new Property(8, String.class, "extra1", false, "extra1");
        public final static Property Extra2 = new Property(9, String.class, "extra2", false, "extra2");
    }

    public GroupInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public GroupInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An _id declared INTEGER PRIMARY KEY becomes SQLite's rowid, so a null id lets the
        // database assign the key on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"group_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"group_name\" TEXT," + // 1: groupName
                "\"group_id\" TEXT," + // 2: groupId
                "\"group_image\" TEXT," + // 3: groupImage
                "\"extra\" TEXT," + // 4: extra
                "\"is_disturb\" INTEGER NOT NULL ," + // 5: isDisturb
                "\"image_status\" INTEGER NOT NULL ," + // 6: imageStatus
                "\"master_id\" TEXT," + // 7: masterId
                "\"extra1\" TEXT," + // 8: extra1
                "\"extra2\" TEXT);"); // 9: extra2
        // The index uses the same constraint string, so ifNotExists covers it too. SQLite treats
        // NULLs in a unique index as distinct, so several rows with a null group id are still
        // allowed.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_group_info_group_id_DESC ON \"group_info\"" +
                " (\"group_id\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_info\"";
        // Dropping the table also removes its index, so no separate index statement is needed
        // here.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfoEntity entity) {
        // Statements are reused, so bindings are cleared first, and a null string field is then
        // left unbound and stored as NULL; for example, an entity whose extra is null binds
        // nothing at position 5.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
 
        String groupImage = entity.getGroupImage();
        if (groupImage != null) {
            stmt.bindString(4, groupImage);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
        // True is stored as 1 and false as 0.
        stmt.bindLong(6, entity.getIsDisturb() ? 1L: 0L);
        // imageStatus and isDisturb are primitives and are always bound, unlike the string
        // columns.
        stmt.bindLong(7, entity.getImageStatus());
 
        String masterId = entity.getMasterId();
        if (masterId != null) {
            stmt.bindString(8, masterId);
        }
 
        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(9, extra1);
        }
 
        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(10, extra2);
        }
    }

    /**
     * This does the same binding for a raw SQLiteStatement, so a column change must be made in
     * both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfoEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
 
        String groupImage = entity.getGroupImage();
        if (groupImage != null) {
            stmt.bindString(4, groupImage);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
        stmt.bindLong(6, entity.getIsDisturb() ? 1L: 0L);
        stmt.bindLong(7, entity.getImageStatus());
 
        String masterId = entity.getMasterId();
        if (masterId != null) {
            stmt.bindString(8, masterId);
        }
 
        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(9, extra1);
        }
 
        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(10, extra2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Id sits at ordinal 0, so the key is read at offset plus 0; offset lets the columns start
        // later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupInfoEntity readEntity(Cursor cursor, int offset) {
        // Any non-zero value in is_disturb reads as true, and each string column is read as null
        // when its cell is NULL.
        GroupInfoEntity entity = new GroupInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupImage
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // extra
            cursor.getShort(offset + 5) != 0, // isDisturb
            cursor.getInt(offset + 6), // imageStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // masterId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extra1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // extra2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupInfoEntity entity, int offset) {
        // Refills an existing entity in place with the same mapping, going ordinal by ordinal from
        // offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtra(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsDisturb(cursor.getShort(offset + 5) != 0);
        entity.setImageStatus(cursor.getInt(offset + 6));
        entity.setMasterId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtra1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtra2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupInfoEntity entity, long rowId) {
        // The new rowid is written back into the entity, so after an insert with a null id it
        // holds its assigned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupInfoEntity entity) {
        // Returns null for a null entity, whereas hasKey below expects a non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupInfoEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
