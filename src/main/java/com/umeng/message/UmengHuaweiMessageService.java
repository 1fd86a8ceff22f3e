/*
 * Vendor push service subclass that forwards messages and tokens to a HuaweiRcvService delegate it
 * owns. New tokens are also reported to UmengPushSdkPlugin under the tag "huawei". The delegate
 * gets this service's base Context at attach time.
 */
package com.umeng.message;

import android.content.Context;
import android.content.ContextWrapper;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.umeng.message.common.UPLog;

import java.lang.reflect.Method;

import org.android.agoo.huawei.HuaweiRcvService;

public class UmengHuaweiMessageService extends HmsMessageService {

    private static final String TAG = "UPush.HuaweiService";

    private final HuaweiRcvService upush = new HuaweiRcvService();

    /**
     * Reflectively calls ContextWrapper.attachBaseContext on the delegate; failures are ignored.
     */
    private void attachDelegate(final Context base) {
        try {
            final Class<?>[] types = {Context.class};
            final Method attachBaseContext =
                    ContextWrapper.class.getDeclaredMethod("attachBaseContext", types);
            attachBaseContext.setAccessible(true);
            attachBaseContext.invoke(upush, base);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        attachDelegate(base);
    }

    /**
     * Messages go only to the delegate, not to the superclass.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        upush.onMessageReceived(message);
    }

    /**
     * The superclass is not called here; the token is logged, handed to the delegate, then
     * reported as "huawei".
     */
    @Override
    public void onNewToken(final String token) {
        UPLog.i(TAG, "huawei token:" + token);
        upush.onNewToken(token);
        UmengPushSdkPlugin.dispatchVendorToken(this, "huawei", token);
    }
}
