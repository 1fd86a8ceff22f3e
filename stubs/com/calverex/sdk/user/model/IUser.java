/*
 * Stand-in for the device SDK's user core: the signed-in user, and saving a changed one.
 */
package com.calverex.sdk.user.model;

import com.calverex.smart.android.user.bean.User;

public interface IUser {
    User getUser();

    void saveUser(User user);
}
