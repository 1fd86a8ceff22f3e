/* Part of the device SDK stand-in (com.tuya, not served): the signed-in user (TuyaUserManager). */
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.user.bean.User;

public interface ITuyaUser {
    User getUser();
}
