package com.dalratix.library_datebase;

import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Context for the open helper: the database file lies in a folder named after the signed-in user
 * (Database.getUserId), inside the app's database directory, so each account keeps its own chats.
 */
public class GreenDaoContext extends ContextWrapper {

    public GreenDaoContext() {
        super(DaoManager.application);
    }

    @Override
    public File getDatabasePath(String name) {
        File file = super.getDatabasePath(name);
        String userId = Database.getInstance().getUserId();
        if (userId == null) {
            return file;
        }
        File dir = new File(file.getParentFile(), userId);
        dir.mkdirs();
        return new File(dir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
