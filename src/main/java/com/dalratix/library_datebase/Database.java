/*
 * Keeps the application context and the current user id in one shared instance; MessageManager
 * reads that user id to find messages the user sent.
 */
package com.dalratix.library_datebase;

import android.app.Application;
import android.content.Context;

public class Database {
    public static Context application;
    String userId;
    static Database database;

    private Database() {
    }

    /**
     * Replaces the shared instance, so a user id set before init is lost.
     */
    public void init(Application context) {
        application = context;
        database = new Database();
    }

    public static Database getInstance() {
        if (database == null) {
            database = new Database();
        }
        return database;
    }

    public void setUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

}
