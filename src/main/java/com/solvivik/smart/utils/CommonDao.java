/*
 * Wraps the DaoSession from DaoManager for one entity class; deleteAll passes that class to the
 * session and reports success as a boolean.
 */
package com.solvivik.smart.utils;

import com.solvivik.smart.gen.DaoSession;
import com.solvivik.smart.manager.DaoManager;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

public class CommonDao<T> {

    /**
     * Fetched once when the object is built, so DaoManager must be ready by then.
     */
    public DaoSession session = DaoManager.getInstance().getDaoSession();

    public Class<T> entityClass;

    public CommonDao(Class<T> entityClass, AbstractDao<T, Void> dao) {
        this.entityClass = entityClass;
    }

    public static DaoSession getSession(CommonDao dao) {
        return dao.session;
    }

    /**
     * Any exception from the session call is printed and makes the result false.
     */
    /**
     * Hands every element of items, in order, to the session (insertOrReplace) in one transaction.
     */
    public boolean insertMultiple(final List<T> items) {
        boolean isSuccess = true;
        try {
            session.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (Object object : items) {
                        CommonDao.getSession(CommonDao.this).insertOrReplace(object);
                    }
                }
            });
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }

    public boolean deleteAll() {
        boolean isSuccess = true;
        try {
            session.deleteAll(entityClass);
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }


}
