/*
 * Maps ConversationEntity objects to rows of the conversation table through greenDAO. Properties
 * fixes each field's ordinal and column name, and createTable builds the schema with a unique
 * (target_id, category_id) index. The two bindValues overloads write an entity into a statement,
 * and readKey and readEntity rebuild entities from a cursor. Field ordinal N is cursor position
 * offset+N and statement bind index N+1. Properties, the CREATE statement, binding and reading
 * must therefore list fields in the same order. The id is SQLite's rowid, copied into the entity
 * by updateKeyAfterInsert.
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
 * DAO for table "conversation".
 */
public class ConversationEntityDao extends AbstractDao<ConversationEntity, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat this name literally rather than using
     * the constant.
     */
    public static final String TABLENAME = "conversation";

    /**
     * Properties of entity ConversationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal drives the cursor offsets and bind indexes used below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "target_id");
        public final static Property SenderId = new Property(2, String.class, "senderId", false, "sender_id");
        /**
         * The field is conversationType but the column is category_id. Raw SQL and the unique
         * index must use the column name.
         */
        public final static Property ConversationType = new Property(3, int.class, "conversationType", false, "category_id");
        public final static Property ReceivedTime = new Property(4, long.class, "receivedTime", false, "receive_time");
        public final static Property UnreadCount = new Property(5, int.class, "unreadCount", false, "unread_count");
        public final static Property Content = new Property(6, String.class, "content", false, "content");
        public final static Property ClazzName = new Property(7, String.class, "clazzName", false, "clazz_name");
        /**
         * SQLite has no boolean type, so this is stored as INTEGER 1 or 0 and read back as true
         * when non-zero.
         */
        public final static Property IsTop = new Property(8, boolean.class, "isTop", false, "is_top");
        public final static Property TopTime = new Property(9, long.class, "topTime", false, "top_time");
        public final static Property IsDisturb = new Property(10, boolean.class, "isDisturb", false, "is_disturb");
        public final static Property IsAltOrReply = new Property(11, int.class, "isAltOrReply", false, "is_alt_or_reply");
        /**
         * Unlike the other columns, this name is upper case; it matches the CREATE statement.
         */
        public final static Property LastMessageId = new Property(12, long.class, "lastMessageId", false, "LAST_MESSAGE_ID");
        public final static Property Draft_message = new Property(13, String.class, "draft_message", false, "draft_message");
        public final static Property Mentions = new Property(14, String.class, "mentions", false, "mentions");
        public final static Property Extra1 = new Property(15, String.class, "extra1", false, "extra1");
        public final static Property Extra2 = new Property(16, String.class, "extra2", false, "extra2");
        public final static Property Extra3 = new Property(17, String.class, "extra3", false, "extra3");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao. The second one also hands over
     * the owning DaoSession.
     */
    public ConversationEntityDao(DaoConfig config) {
        super(config);
    }

    public ConversationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, both the table and the index are created with IF NOT EXISTS, so
        // calling this on a database that already has them does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns of primitive fields are NOT NULL. Columns of object fields (Long id and the
        // Strings) may hold NULL. "_id" INTEGER PRIMARY KEY is the rowid, so inserting a NULL id
        // gets a new number. The unique index rejects a second row with the same target_id and
        // category_id. SQLite treats NULLs as distinct in it, so many rows with a NULL target_id
        // can coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"conversation\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"target_id\" TEXT," + // 1: targetId
                "\"sender_id\" TEXT," + // 2: senderId
                "\"category_id\" INTEGER NOT NULL ," + // 3: conversationType
                "\"receive_time\" INTEGER NOT NULL ," + // 4: receivedTime
                "\"unread_count\" INTEGER NOT NULL ," + // 5: unreadCount
                "\"content\" TEXT," + // 6: content
                "\"clazz_name\" TEXT," + // 7: clazzName
                "\"is_top\" INTEGER NOT NULL ," + // 8: isTop
                "\"top_time\" INTEGER NOT NULL ," + // 9: topTime
                "\"is_disturb\" INTEGER NOT NULL ," + // 10: isDisturb
                "\"is_alt_or_reply\" INTEGER NOT NULL ," + // 11: isAltOrReply
                "\"LAST_MESSAGE_ID\" INTEGER NOT NULL ," + // 12: lastMessageId
                "\"draft_message\" TEXT," + // 13: draft_message
                "\"mentions\" TEXT," + // 14: mentions
                "\"extra1\" TEXT," + // 15: extra1
                "\"extra2\" TEXT," + // 16: extra2
                "\"extra3\" TEXT);"); // 17: extra3
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_conversation_target_id_DESC_category_id_DESC" +
                " ON \"conversation\"" +
                " (\"target_id\" DESC,\"category_id\" DESC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversation\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationEntity entity) {
        // greenDAO reuses statements. Null fields are skipped below, so without clearing, a null
        // field would silently take the previous entity's value instead of NULL.
        stmt.clearBindings();

        // A null id is left unbound, so the column gets NULL and SQLite assigns the rowid.
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so each index is the property ordinal plus one. For
            // example, targetId has ordinal 1 and binds at index 2.
            stmt.bindLong(1, id);
        }

        // Every nullable String follows the same pattern: bound only when non-null, otherwise NULL
        // after clearBindings.
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(3, senderId);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getConversationType());
        stmt.bindLong(5, entity.getReceivedTime());
        stmt.bindLong(6, entity.getUnreadCount());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(8, clazzName);
        }
        // isTop true binds 1 and false binds 0. isDisturb at index 11 is handled the same way.
        stmt.bindLong(9, entity.getIsTop() ? 1L : 0L);
        stmt.bindLong(10, entity.getTopTime());
        stmt.bindLong(11, entity.getIsDisturb() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsAltOrReply());
        stmt.bindLong(13, entity.getLastMessageId());

        String draft_message = entity.getDraft_message();
        if (draft_message != null) {
            stmt.bindString(14, draft_message);
        }

        String mentions = entity.getMentions();
        if (mentions != null) {
            stmt.bindString(15, mentions);
        }

        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(16, extra1);
        }

        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(17, extra2);
        }

        String extra3 = entity.getExtra3();
        if (extra3 != null) {
            stmt.bindString(18, extra3);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. The two
     * bodies must stay identical, or rows would differ depending on which statement type greenDAO
     * uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationEntity entity) {
        // Cleared for the same reason as in the other overload: skipped nulls must not inherit old
        // values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(3, senderId);
        }
        stmt.bindLong(4, entity.getConversationType());
        stmt.bindLong(5, entity.getReceivedTime());
        stmt.bindLong(6, entity.getUnreadCount());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(8, clazzName);
        }
        stmt.bindLong(9, entity.getIsTop() ? 1L : 0L);
        stmt.bindLong(10, entity.getTopTime());
        stmt.bindLong(11, entity.getIsDisturb() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsAltOrReply());
        stmt.bindLong(13, entity.getLastMessageId());

        String draft_message = entity.getDraft_message();
        if (draft_message != null) {
            stmt.bindString(14, draft_message);
        }

        String mentions = entity.getMentions();
        if (mentions != null) {
            stmt.bindString(15, mentions);
        }

        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(16, extra1);
        }

        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(17, extra2);
        }

        String extra3 = entity.getExtra3();
        if (extra3 != null) {
            stmt.bindString(18, extra3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column at the given offset. A NULL _id is returned as null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ConversationEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which need not be 0. Nullable
        // columns are checked with isNull first. NOT NULL columns are read directly. Booleans come
        // from getShort, so with offset 0 a stored 1 in column 8 gives isTop true.
        ConversationEntity entity = new ConversationEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // senderId
                cursor.getInt(offset + 3), // conversationType
                cursor.getLong(offset + 4), // receivedTime
                cursor.getInt(offset + 5), // unreadCount
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // clazzName
                cursor.getShort(offset + 8) != 0, // isTop
                cursor.getLong(offset + 9), // topTime
                cursor.getShort(offset + 10) != 0, // isDisturb
                cursor.getInt(offset + 11), // isAltOrReply
                cursor.getLong(offset + 12), // lastMessageId
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // draft_message
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mentions
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // extra1
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // extra2
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // extra3
        );
        // Returns a new object built from the current cursor row. The cursor position is not moved
        // here.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConversationEntity entity, int offset) {
        // Overwrites every field of an existing entity from the current row, using the same
        // offsets and null handling as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSenderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConversationType(cursor.getInt(offset + 3));
        entity.setReceivedTime(cursor.getLong(offset + 4));
        entity.setUnreadCount(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClazzName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero stored value counts as true, not just 1.
        entity.setIsTop(cursor.getShort(offset + 8) != 0);
        entity.setTopTime(cursor.getLong(offset + 9));
        entity.setIsDisturb(cursor.getShort(offset + 10) != 0);
        entity.setIsAltOrReply(cursor.getInt(offset + 11));
        entity.setLastMessageId(cursor.getLong(offset + 12));
        entity.setDraft_message(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMentions(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtra1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtra2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtra3(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(ConversationEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the rowid returned by the insert equals _id, so it is
        // written back into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConversationEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConversationEntity entity) {
        // Unlike getKey, this needs a non-null entity. An entity whose id has not been set reports
        // no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write into existing entity objects, which
        // updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }

}
