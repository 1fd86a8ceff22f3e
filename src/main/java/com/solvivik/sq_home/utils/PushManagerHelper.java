/*
 * Sets up analytics and push messaging. Analytics always starts, while channel creation, push init
 * and alias binding run on a background thread, and only in the main process. The alias is an
 * MD5-Base64 of the logged-in user's username. Only after Umeng has set that alias is the same
 * alias registered with the Tuya push service, so both services share one key.
 */
package com.solvivik.sq_home.utils;

import android.content.Context;

import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.solvivik.smart.upush.helper.PushHelper;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LinNotify;

public class PushManagerHelper {

    /**
     * Set on the first getInstance call, with no locking around the check.
     */
    public static PushManagerHelper instance;

    public static PushManagerHelper getInstance() {
        if (null == instance) {
            instance = new PushManagerHelper();
        }
        return instance;
    }

    public static void initUmengPush(Context context) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Without a logged-in user there is no alias to bind, so push registration is skipped.
        if (user == null) {
            return;
        }
        String alias = MD5Util.md5AsBase64(user.getUsername());

        // Tuya registration sits inside this callback, so it happens only after the alias is set;
        // if setting the alias fails, nothing is registered or logged.
        PushAgent.getInstance(context).setAlias(alias, "TUYA_SMART", (isSuccess, message) -> {
            if (isSuccess) {
                TuyaHomeSdk.getPushInstance().registerDevice(alias, "umeng", new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        LgUtil.logInfo("UmPushManager  initYTuyaPush  onError  code=" + code + "   error=" + error);
                    }

                    @Override
                    public void onSuccess() {
                        LgUtil.logInfo("UmPushManager  initYTuyaPush  onSuccess  ");

                    }
                });
            }
        });
    }

    public void initPush(Context context) {
        // Analytics starts in every process; only the main process goes on to set up push.
        boolean isMainProgress = UMUtils.isMainProgress(context);
        PushHelper.getInstance().initAnalytics(context);

        if (isMainProgress) {
            // Runs channel creation, push init and then alias binding, in that order, on a new
            // thread.
            new Thread(() -> {
                LinNotify.createDefaultChannel(context);
                PushHelper.getInstance().initPush(context);
                initUmengPush(context);
            }).start();
        }
    }
}
