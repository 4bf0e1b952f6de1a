/*
 * Maps PostDraft objects to the post_draft table through greenDAO's AbstractDao, keyed by the Long
 * id. Properties, createTable, bindValues and readEntity share one column order of nine fields, so
 * all four must change together. Nullable strings become SQL NULL and back, while the primitive
 * type and updateTime are always written and read as numbers. An insert writes SQLite's row id
 * back into the entity.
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
 * DAO for table "post_draft".
 */
public class PostDraftDao extends AbstractDao<PostDraft, Long> {

    public static final String TABLENAME = "post_draft";

    /**
     * Properties of entity PostDraft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared with int.class, and UpdateTime with long.class, because both are primitives in
         * the entity; they map to NOT NULL columns.
         */
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Content = new Property(3, String.class, "content", false, "content");
        public final static Property Files = new Property(4, String.class, "files", false, "files");
        public final static Property Bg = new Property(5, String.class, "bg", false, "bg");
        public final static Property Alts = new Property(6, String.class, "alts", false, "alts");
        public final static Property Topics = new Property(7, String.class, "topics", false, "topics");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "update_time");
    }

    public PostDraftDao(DaoConfig config) {
        super(config);
    }

    public PostDraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // type and update_time are NOT NULL because the entity holds them as primitives and cannot
        // supply null; the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"post_draft\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"type\" INTEGER NOT NULL ," + // 1: type
                "\"title\" TEXT," + // 2: title
                "\"content\" TEXT," + // 3: content
                "\"files\" TEXT," + // 4: files
                "\"bg\" TEXT," + // 5: bg
                "\"alts\" TEXT," + // 6: alts
                "\"topics\" TEXT," + // 7: topics
                "\"update_time\" INTEGER NOT NULL);"); // 8: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"post_draft\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PostDraft entity) {
        // After clearBindings, each null string is left unbound and stored as NULL. The parameter
        // index is the ordinal plus one. A draft with a null id, type 1, only title set and
        // updateTime 1000 binds parameters 2, 3 and 9, leaves 1 and 4 to 8 as NULL, and SQLite
        // assigns the id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally, so a draft whose type was never set is stored with 0.
        stmt.bindLong(2, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String files = entity.getFiles();
        if (files != null) {
            stmt.bindString(5, files);
        }
 
        String bg = entity.getBg();
        if (bg != null) {
            stmt.bindString(6, bg);
        }
 
        String alts = entity.getAlts();
        if (alts != null) {
            stmt.bindString(7, alts);
        }
 
        String topics = entity.getTopics();
        if (topics != null) {
            stmt.bindString(8, topics);
        }
        // Also unconditional, so a draft never given an update time is saved with 0.
        stmt.bindLong(9, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PostDraft entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement and must change
        // with it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String files = entity.getFiles();
        if (files != null) {
            stmt.bindString(5, files);
        }
 
        String bg = entity.getBg();
        if (bg != null) {
            stmt.bindString(6, bg);
        }
 
        String alts = entity.getAlts();
        if (alts != null) {
            stmt.bindString(7, alts);
        }
 
        String topics = entity.getTopics();
        if (topics != null) {
            stmt.bindString(8, topics);
        }
        stmt.bindLong(9, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor row; a NULL key
        // returns null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PostDraft readEntity(Cursor cursor, int offset) {
        // type and updateTime are read without an isNull check because their columns are NOT NULL;
        // every other column maps NULL back to null. With offset 0, title is column 2 and
        // updateTime is column 8.
        PostDraft entity = new PostDraft( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // files
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // alts
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // topics
            cursor.getLong(offset + 8) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PostDraft entity, int offset) {
        // Refills an existing draft field by field in the same column order, replacing all earlier
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFiles(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlts(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopics(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(PostDraft entity, long rowId) {
        // Copies the row id produced by the insert into the draft, so later updates and deletes
        // can find it by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PostDraft entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PostDraft entity) {
        // Requires a non-null draft; only the id decides whether it counts as keyed.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks drafts as mutable to AbstractDao, matching the setters used above.
        return true;
    }
    
}
