/*
 * Maps FileUploadEntity objects to rows of the file_upload table, one per upload, holding its
 * path, name, creation time, piece counters, state and message id. Each Property ordinal is the
 * column's place both in the CREATE statement and in cursors, and bindValues binds that column at
 * ordinal plus one, so all three must stay in step. Id, path and name may be null; the other five
 * columns are NOT NULL and map to primitives.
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
 * DAO for table "file_upload".
 */
public class FileUploadEntityDao extends AbstractDao<FileUploadEntity, Long> {

    public static final String TABLENAME = "file_upload";

    /**
     * Properties of entity FileUploadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The last argument is the column name used in SQL; the string before it is the Java field
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "file_path");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "file_name");
        public final static Property CreatTime = new Property(3, long.class, "creatTime", false, "creat_time");
        public final static Property CurrentPiece = new Property(4, int.class, "currentPiece", false, "current_piece");
        public final static Property TotlePiece = new Property(5, int.class, "totlePiece", false, "totle_piece");
        public final static Property CurrentState = new Property(6, int.class, "currentState", false, "current_state");
        public final static Property MsgId = new Property(7, long.class, "msgId", false, "msg_id");
    }

    public FileUploadEntityDao(DaoConfig config) {
        super(config);
    }

    public FileUploadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An _id declared INTEGER PRIMARY KEY becomes SQLite's rowid, so inserting with a null id
        // lets the database choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"file_upload\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"file_path\" TEXT," + // 1: filePath
                "\"file_name\" TEXT," + // 2: fileName
                "\"creat_time\" INTEGER NOT NULL ," + // 3: creatTime
                "\"current_piece\" INTEGER NOT NULL ," + // 4: currentPiece
                "\"totle_piece\" INTEGER NOT NULL ," + // 5: totlePiece
                "\"current_state\" INTEGER NOT NULL ," + // 6: currentState
                "\"msg_id\" INTEGER NOT NULL);"); // 7: msgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table loses every stored upload record.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"file_upload\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileUploadEntity entity) {
        // Statements are reused between entities, so without clearing, a null field would keep the
        // value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        // The primitive columns are always bound, so a field that was never set is stored as 0.
        stmt.bindLong(4, entity.getCreatTime());
        stmt.bindLong(5, entity.getCurrentPiece());
        stmt.bindLong(6, entity.getTotlePiece());
        stmt.bindLong(7, entity.getCurrentState());
        stmt.bindLong(8, entity.getMsgId());
    }

    /**
     * This does the same binding as above for a raw SQLiteStatement, so a column change has to be
     * made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileUploadEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getCreatTime());
        stmt.bindLong(5, entity.getCurrentPiece());
        stmt.bindLong(6, entity.getTotlePiece());
        stmt.bindLong(7, entity.getCurrentState());
        stmt.bindLong(8, entity.getMsgId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset plus 0 because id has ordinal 0; offset lets the entity's
        // columns start later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FileUploadEntity readEntity(Cursor cursor, int offset) {
        // Columns are read by ordinal from offset: with offset 0, column 3 is creat_time and
        // column 7 is msg_id. Only the three nullable columns are checked for NULL.
        FileUploadEntity entity = new FileUploadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.getLong(offset + 3), // creatTime
            cursor.getInt(offset + 4), // currentPiece
            cursor.getInt(offset + 5), // totlePiece
            cursor.getInt(offset + 6), // currentState
            cursor.getLong(offset + 7) // msgId
        );
        return entity;
    }

    /**
     * Refills an existing entity in place, using the same column mapping as the constructor path
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, FileUploadEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatTime(cursor.getLong(offset + 3));
        entity.setCurrentPiece(cursor.getInt(offset + 4));
        entity.setTotlePiece(cursor.getInt(offset + 5));
        entity.setCurrentState(cursor.getInt(offset + 6));
        entity.setMsgId(cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(FileUploadEntity entity, long rowId) {
        // After an insert the database's rowid is written back, so an entity inserted with a null
        // id now holds its new key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileUploadEntity entity) {
        // Returns null for a null entity, whereas hasKey below expects a non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileUploadEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
