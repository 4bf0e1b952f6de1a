/*
 * Maps MessageEntity objects to rows of the "message" table. Properties lists each column's
 * ordinal, Java type, property name, key flag and column name. createTable and dropTable manage
 * the schema, the two bindValues overloads copy an entity into a statement, and the readEntity
 * methods copy a cursor row back. One order ties all of these together: ordinal n in Properties is
 * the nth column in CREATE TABLE, bind index n+1, and cursor column offset+n. Changing a column
 * means editing every one of these places the same way. After an insert, the new row id becomes
 * the entity's key.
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
 * DAO for table "message".
 */
public class MessageEntityDao extends AbstractDao<MessageEntity, Long> {

    /**
     * The table name. createTable and dropTable write "message" out literally instead of using
     * this constant, so a rename has to change those strings too.
     */
    public static final String TABLENAME = "message";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries ordinal, Java type, property name, primary-key flag and column
         * name. Some names differ from their columns, for example ConversationType is stored in
         * category_id, SendId in sender_id and MsId in msg_id. Queries built from these constants
         * therefore use the right column without the caller knowing its name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "target_id");
        public final static Property ConversationType = new Property(2, int.class, "conversationType", false, "category_id");
        public final static Property MessageDirection = new Property(3, int.class, "messageDirection", false, "message_direction");
        public final static Property ReadStatus = new Property(4, int.class, "readStatus", false, "read_status");
        public final static Property ReceiveTime = new Property(5, long.class, "receiveTime", false, "receive_time");
        public final static Property SendTime = new Property(6, long.class, "sendTime", false, "send_time");
        public final static Property ClazzName = new Property(7, String.class, "clazzName", false, "clazz_name");
        public final static Property Content = new Property(8, String.class, "content", false, "content");
        public final static Property SendStatus = new Property(9, int.class, "sendStatus", false, "send_status");
        public final static Property SendId = new Property(10, String.class, "sendId", false, "sender_id");
        public final static Property MsId = new Property(11, String.class, "msId", false, "msg_id");
        public final static Property IsAlt = new Property(12, boolean.class, "isAlt", false, "is_alt");
        public final static Property Extra1 = new Property(13, String.class, "extra1", false, "extra1");
        public final static Property Extra2 = new Property(14, String.class, "extra2", false, "extra2");
    }

    /**
     * Builds a DAO with no session. DaoSession uses the two-argument constructor instead, which
     * ties the DAO to that session.
     */
    public MessageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both CREATE TABLE and CREATE UNIQUE INDEX, so with ifNotExists
        // true a repeat call is a no-op for both.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, _id declared INTEGER PRIMARY KEY is an alias for the rowid, so a row inserted
        // with a null id gets the next rowid automatically. Columns backed by Java primitives are
        // NOT NULL, while the String columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"message\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"target_id\" TEXT," + // 1: targetId
                "\"category_id\" INTEGER NOT NULL ," + // 2: conversationType（会话类型）
                "\"message_direction\" INTEGER NOT NULL ," + // 3: messageDirection
                "\"read_status\" INTEGER NOT NULL ," + // 4: readStatus
                "\"receive_time\" INTEGER NOT NULL ," + // 5: receiveTime
                "\"send_time\" INTEGER NOT NULL ," + // 6: sendTime
                "\"clazz_name\" TEXT," + // 7: clazzName
                "\"content\" TEXT," + // 8: content
                "\"send_status\" INTEGER NOT NULL ," + // 9: sendStatus
                "\"sender_id\" TEXT," + // 10: sendId
                "\"msg_id\" TEXT," + // 11: msId
                "\"is_alt\" INTEGER NOT NULL ," + // 12: isAlt
                "\"extra1\" TEXT," + // 13: extra1
                "\"extra2\" TEXT);"); // 14: extra2
        // No two rows may share all four of receive_time, send_time, msg_id and sender_id. For
        // example, a second row with 1000, 1000, "a", "b" is rejected with a constraint error.
        // SQLite treats NULLs in a unique index as distinct, so rows whose msg_id or sender_id is
        // NULL never clash on this index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_message_receive_time_DESC_send_time_DESC_msg_id_DESC_sender_id_DESC ON \"message\"" +
                " (\"receive_time\" DESC,\"send_time\" DESC,\"msg_id\" DESC,\"sender_id\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes along with the table, so the unique index from
        // createTable needs no separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message\"";
        db.execSQL(sql);
    }

    /**
     * Bind index is the Property ordinal plus one, because statement parameters count from 1;
     * Content, ordinal 8, binds at 9. clearBindings comes first so that a reused statement does
     * not keep the previous entity's value for a null field. A field left unbound is written as
     * NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
        stmt.bindLong(3, entity.getConversationType());
        stmt.bindLong(4, entity.getMessageDirection());
        stmt.bindLong(5, entity.getReadStatus());
        stmt.bindLong(6, entity.getReceiveTime());
        stmt.bindLong(7, entity.getSendTime());
 
        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(8, clazzName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getSendStatus());
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(11, sendId);
        }
 
        String msId = entity.getMsId();
        if (msId != null) {
            stmt.bindString(12, msId);
        }
        // The boolean is stored as 1 or 0 in an INTEGER column. readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(13, entity.getIsAlt() ? 1L: 0L);
 
        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(14, extra1);
        }
 
        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(15, extra2);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, column for column. The two overloads must be
     * changed together, or inserts will differ depending on which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
        stmt.bindLong(3, entity.getConversationType());
        stmt.bindLong(4, entity.getMessageDirection());
        stmt.bindLong(5, entity.getReadStatus());
        stmt.bindLong(6, entity.getReceiveTime());
        stmt.bindLong(7, entity.getSendTime());
 
        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(8, clazzName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getSendStatus());
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(11, sendId);
        }
 
        String msId = entity.getMsId();
        if (msId != null) {
            stmt.bindString(12, msId);
        }
        stmt.bindLong(13, entity.getIsAlt() ? 1L: 0L);
 
        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(14, extra1);
        }
 
        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(15, extra2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the row, and it is null when _id is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's fifteen columns begin. With offset 15,
        // for example, id comes from column 15 and extra2 from column 29. Nullable columns are
        // checked with isNull first, while the NOT NULL integer columns are read directly.
        MessageEntity entity = new MessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
            cursor.getInt(offset + 2), // conversationType
            cursor.getInt(offset + 3), // messageDirection
            cursor.getInt(offset + 4), // readStatus
            cursor.getLong(offset + 5), // receiveTime
            cursor.getLong(offset + 6), // sendTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // clazzName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.getInt(offset + 9), // sendStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sendId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // msId
            cursor.getShort(offset + 12) != 0, // isAlt
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // extra1
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // extra2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Refreshes an existing instance in place, using the same column offsets as the
        // constructing overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationType(cursor.getInt(offset + 2));
        entity.setMessageDirection(cursor.getInt(offset + 3));
        entity.setReadStatus(cursor.getInt(offset + 4));
        entity.setReceiveTime(cursor.getLong(offset + 5));
        entity.setSendTime(cursor.getLong(offset + 6));
        entity.setClazzName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSendStatus(cursor.getInt(offset + 9));
        entity.setSendId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMsId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsAlt(cursor.getShort(offset + 12) != 0);
        entity.setExtra1(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtra2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // Because _id aliases the rowid, the rowid returned by the insert is the primary key. It
        // is written into the entity so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageEntity entity) {
        // A null entity gives a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MessageEntity entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException. An entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements against this table.
        return true;
    }
    
}
