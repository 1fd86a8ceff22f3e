/*
 * Owns a lazily opened database session. The DaoMaster is built on the "RECORD_DB" database
 * through DaoMaster.DevOpenHelper on first request, and getDaoSession opens one session from it
 * and reuses it afterwards.
 */
package com.solvivik.smart.manager;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.gen.DaoMaster;
import com.solvivik.smart.gen.DaoSession;

public class DaoManager {

    /**
     * Created eagerly when the class initializes; the constructor then calls
     * BaseApplication.getInstance(), so that must already return a usable application.
     */
    public static volatile DaoManager instance = new DaoManager();
    public DaoMaster daoMaster;
    public DaoSession daoSession;
    public Application application;

    public DaoManager() {
        initBaseApplication();
    }

    public static DaoManager getInstance() {
        return instance;
    }

    /**
     * setApplication must be called before the first call, because application is the context
     * handed to the open helper; once built, the master is cached for later calls.
     */
    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(application, "RECORD_DB", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            daoMaster = new DaoMaster(db);
        }
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void initBaseApplication() {
        BaseApplication.getInstance().isDebugMode();
    }
}
