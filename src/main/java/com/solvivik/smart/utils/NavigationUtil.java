/*
 * Opens app screens through ARouter paths. After entering the home screen, it stores the signed-in
 * user's display name and uid in shared preferences.
 */
package com.solvivik.smart.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.bean.User;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;

public class NavigationUtil {

    public static void navigateToScreenActivity() {
        ARouter.getInstance().build("/user/ScreenActivity")
                .withInt(Constant.typeKey, 1)
                .navigation();
    }

    public static void navigateToHome(User user) {
        // The home route depends on Constants.versionCode. Either way, the user info is saved
        // after navigation is requested.
        if (Constants.versionCode == 19) {
            ARouter.getInstance().build("/sq/SqMainActivity").navigation();
        } else {
            ARouter.getInstance().build("/home/HomeActivity").navigation();
        }
        saveUserInfo(user);
    }

    public static void saveUserInfo(User user) {
        // A null user skips saving, so the stored user bean and uid keep their previous values.
        if (null == user) {
            return;
        }
        UserBean bean = new UserBean();
        bean.setMobile(AppUtil.getDisplayUsername(user));
        SharedPreferenceUtil.getInstance().put(Constant.userBeanKey, JSON.toJSONString(bean));
        SharedPreferenceUtil.getInstance().put(Constant.uidKey, user.getUid());
    }
}
