/*
 * The app's local stores of the signed-in user (written from its callers): its user table is the
 * user kept under Constant.userBeanKey, which the login saves and BaseViewModel reads.
 */
package com.solvivik.smart.dao;

import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.SharedPreferenceUtil;

public class DaoStore {
    private static final DaoStore instance = new DaoStore();
    private final UserDao userDao = new UserDao();

    public static DaoStore getInstance() {
        return instance;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    /** The stores together (the logout's TuyaLogoutCallback clears them): the user table is the one. */
    public UserDao getDao() {
        return userDao;
    }

    public static class UserDao {
        public void deleteAll() {
            SharedPreferenceUtil.getInstance().remove(Constant.userBeanKey);
        }

        public void clearAll() {
            deleteAll();
        }
    }
}
