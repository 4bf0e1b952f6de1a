/*
 * Ties the database schema together by creating or dropping all twelve tables through their DAO
 * classes. The constructor registers the same twelve classes so their configs land in
 * daoConfigMap, and each new DaoSession shares the database and those configs. Its OpenHelper
 * creates every table when the database file is first made.
 */
package com.dalratix.library_datebase.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This number is passed both to the master and to the open helper; raising it makes the helper
     * run its upgrade step on databases created under the older number.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each statement gets IF NOT EXISTS, so a table that is already
        // there is kept instead of causing an error.
        ConversationEntityDao.createTable(db, ifNotExists);
        FileUploadEntityDao.createTable(db, ifNotExists);
        GroupInfoEntityDao.createTable(db, ifNotExists);
        GroupMemberEntityDao.createTable(db, ifNotExists);
        LoginUserEntityDao.createTable(db, ifNotExists);
        MessageEntityDao.createTable(db, ifNotExists);
        PostDraftDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        SecrecyChatEntityDao.createTable(db, ifNotExists);
        UrlEntityDao.createTable(db, ifNotExists);
        UserInfoEntityDao.createTable(db, ifNotExists);
        VehicleComparisonListDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Dropping removes the data along with the table; with ifExists true, a table that was
        // never made causes no error.
        ConversationEntityDao.dropTable(db, ifExists);
        FileUploadEntityDao.dropTable(db, ifExists);
        GroupInfoEntityDao.dropTable(db, ifExists);
        GroupMemberEntityDao.dropTable(db, ifExists);
        LoginUserEntityDao.dropTable(db, ifExists);
        MessageEntityDao.dropTable(db, ifExists);
        PostDraftDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        SecrecyChatEntityDao.dropTable(db, ifExists);
        UrlEntityDao.dropTable(db, ifExists);
        UserInfoEntityDao.dropTable(db, ifExists);
        VehicleComparisonListDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO left out here would have no config in daoConfigMap, so sessions made from this
        // master could not supply it.
        registerDaoClass(ConversationEntityDao.class);
        registerDaoClass(FileUploadEntityDao.class);
        registerDaoClass(GroupInfoEntityDao.class);
        registerDaoClass(GroupMemberEntityDao.class);
        registerDaoClass(LoginUserEntityDao.class);
        registerDaoClass(MessageEntityDao.class);
        registerDaoClass(PostDraftDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(SecrecyChatEntityDao.class);
        registerDaoClass(UrlEntityDao.class);
        registerDaoClass(UserInfoEntityDao.class);
        registerDaoClass(VehicleComparisonListDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities, so loading the same key twice within one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; upgrades are left
     * to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Plain CREATE TABLE is enough because onCreate runs only for a newly created
            // database.
            createAllTables(db, false);
        }
    }
}
