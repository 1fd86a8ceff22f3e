/*
 * Singleton access to the Tuya SDK's current user; getUserType falls back to 1 when nobody is
 * logged in.
 */
package com.solvivik.smart.tuya;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.solvivik.smart.api.IApi;

public class TuyaApi implements IApi {
    /**
     * Created eagerly at class load, so getInstance always returns this same object.
     */
    public final static TuyaApi INSTANCE = new TuyaApi();

    public static TuyaApi getInstance(){
        return INSTANCE;
    }

    public User getUser2() {
        return TuyaHomeSdk.getUserInstance().getUser();
    }
    /**
     * 获取登录用户类型，无用户时返回 1
     */
    public int getUserType() {
        User user = getInstance().getUser2();
        if (user == null) {
            return 1;
        }
        return user.getUserType();
    }
}
