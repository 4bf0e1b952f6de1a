/*
 * Maps VehicleComparisonList to the vehicle_comparison table for greenDAO's AbstractDao, which
 * drives inserts, updates, loads and queries and calls back here for each entity. bindValues fills
 * statement slots 1 to 5, readEntity and readKey read cursor columns offset to offset plus 4, and
 * updateKeyAfterInsert writes back the SQLite row id. Only the five persistent fields cross this
 * mapping; isSelect is neither bound nor read. Properties ordinals, the CREATE TABLE order, the
 * bind slots and the cursor offsets must change together.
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
 * DAO for table "vehicle_comparison".
 */
public class VehicleComparisonListDao extends AbstractDao<VehicleComparisonList, Long> {

    public static final String TABLENAME = "vehicle_comparison";

    /**
     * Properties of entity VehicleComparisonList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * carId is an int in a NOT NULL column, so it is always bound and is read without a null
         * check.
         */
        public final static Property CarId = new Property(1, int.class, "carId", false, "car_id");
        public final static Property CarName = new Property(2, String.class, "carName", false, "car_name");
        public final static Property CarPrice = new Property(3, String.class, "carPrice", false, "car_price");
        public final static Property CarPhoto = new Property(4, String.class, "carPhoto", false, "car_photo");
    }

    public VehicleComparisonListDao(DaoConfig config) {
        super(config);
    }

    public VehicleComparisonListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, calling this when the table already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No index is created, so nothing in the table stops two rows from having the same car_id.
        db.execSQL("CREATE TABLE " + constraint + "\"vehicle_comparison\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"car_id\" INTEGER NOT NULL ," + // 1: carId
                "\"car_name\" TEXT," + // 2: carName
                "\"car_price\" TEXT," + // 3: carPrice
                "\"car_photo\" TEXT);"); // 4: carPhoto
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"vehicle_comparison\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VehicleComparisonList entity) {
        // The statement is reused, so its bindings are cleared first; otherwise a null carName,
        // carPrice or carPhoto would carry the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCarId());
 
        String carName = entity.getCarName();
        if (carName != null) {
            stmt.bindString(3, carName);
        }
 
        String carPrice = entity.getCarPrice();
        if (carPrice != null) {
            stmt.bindString(4, carPrice);
        }
 
        String carPhoto = entity.getCarPhoto();
        if (carPhoto != null) {
            stmt.bindString(5, carPhoto);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VehicleComparisonList entity) {
        // Same slots as the DatabaseStatement overload; both must be edited together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCarId());
 
        String carName = entity.getCarName();
        if (carName != null) {
            stmt.bindString(3, carName);
        }
 
        String carPrice = entity.getCarPrice();
        if (carPrice != null) {
            stmt.bindString(4, carPrice);
        }
 
        String carPhoto = entity.getCarPhoto();
        if (carPhoto != null) {
            stmt.bindString(5, carPhoto);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VehicleComparisonList readEntity(Cursor cursor, int offset) {
        // The constructor leaves isSelect at false, so a freshly loaded entity is never selected.
        VehicleComparisonList entity = new VehicleComparisonList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // carId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // carName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // carPrice
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // carPhoto
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VehicleComparisonList entity, int offset) {
        // Refreshes only the stored columns; isSelect keeps whatever value the object already had.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarId(cursor.getInt(offset + 1));
        entity.setCarName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCarPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCarPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(VehicleComparisonList entity, long rowId) {
        // With a largest _id of 12, SQLite normally assigns 13, and setId(13) lets later updates
        // and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VehicleComparisonList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VehicleComparisonList entity) {
        // Throws NullPointerException on a null entity, unlike getKey above, which returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
