/*
 * Holds one lazily opened greenDAO database for the library. getInstance hands out a shared
 * manager, and getDaoSession opens the helper, the DaoMaster and the session on first use. The DAO
 * getters go through that session. closeDataBase tears the three down, so a later getDaoSession
 * call opens them again.
 */
package com.dalratix.library_datebase;

import android.app.Application;

import com.dalratix.library_datebase.model.DaoMaster;
import com.dalratix.library_datebase.model.DaoSession;
import com.dalratix.library_datebase.model.SearchHistoryDao;
import com.dalratix.library_datebase.model.VehicleComparisonListDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class DaoManager {
    private static DaoManager mDaoManager;
    /**
     * Static, so the context given to the constructor is also the one getInstance passes when it
     * builds the shared manager.
     */
    static Application application;
    private MySQLiteOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private static final String DB_NAME = "motorke.db";

    public DaoManager(Application context) {
        application = context;
    }


    /**
     * Double-checked creation: the outer test skips the lock once the manager exists, and the
     * inner test stops two threads that both saw null from each creating a manager.
     */
    public static DaoManager getInstance() {
        if (mDaoManager == null) {
            synchronized (DaoManager.class) {
                if (mDaoManager == null) {
                    mDaoManager = new DaoManager(application);
                }
            }
        }
        return mDaoManager;
    }

    /**
     * Synchronized so two threads cannot each create a session; the same session is returned until
     * closeDataBase clears it.
     */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            mDaoSession = getDaoMaster().newSession();
        }
        return mDaoSession;
    }

    public SearchHistoryDao getHistoryDao() {
        return getDaoSession().getSearchHistoryDao();
    }

    public VehicleComparisonListDao getVehicleComparisonListDao() {
        return getDaoSession().getVehicleComparisonListDao();
    }

    /**
     * 是否输出日志
     *
     * @param debug
     */
    public void setDebug(boolean debug) {
        if (debug) {
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
        } else {
            QueryBuilder.LOG_SQL = false;
            QueryBuilder.LOG_VALUES = false;
        }
    }

    /**
     * 关闭数据库连接
     */
    public synchronized void closeDataBase() {
        closeHelper();
        closeDaoSession();
        closeDaoMaster();
    }

    /**
     * Opens the writable database only when no DaoMaster exists; it is reached only through the
     * synchronized getDaoSession.
     */
    private DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            mHelper = new MySQLiteOpenHelper(new GreenDaoContext(), DB_NAME, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDb());
        }
        return mDaoMaster;
    }


    private void closeDaoSession() {
        if (null != mDaoSession) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    private void closeHelper() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }

    private void closeDaoMaster() {
        if (mDaoMaster != null) {
            mDaoMaster = null;
        }
    }
}
