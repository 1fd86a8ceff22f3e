/*
 * Vendor push service subclass that passes token and message callbacks on to an HonorMsgService
 * delegate it owns. New tokens are logged and also reported to UmengPushSdkPlugin under the tag
 * "honor". The system never starts the delegate itself, so attachBaseContext hands it the same
 * base Context.
 */
package com.umeng.message;

import android.content.Context;
import android.content.ContextWrapper;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.umeng.message.common.UPLog;

import java.lang.reflect.Method;

import org.android.agoo.honor.HonorMsgService;

public class UmengHonorMessageService extends HonorMessageService {

    private static final String TAG = "UPush.HonorService";

    private final HonorMsgService upush = new HonorMsgService();

    /**
     * Calls ContextWrapper.attachBaseContext on the delegate by reflection; any failure is
     * swallowed, and the delegate is then left with no base context.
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

    /**
     * The superclass is attached first, then the delegate gets the same Context.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        attachDelegate(newBase);
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg honorPushDataMsg) {
        upush.onMessageReceived(honorPushDataMsg);
        if(null == honorPushDataMsg){
            return;
        }
        // Every message goes to the delegate first; only messages whose getType() is 2 also reach
        // the superclass handler.
        if(honorPushDataMsg.getType() == 2) {
            super.onMessageReceived(honorPushDataMsg);
        }
    }

    /**
     * Order: superclass, log, delegate, then the plugin with tag "honor".
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        UPLog.i(TAG, "honor token:" + token);
        upush.onNewToken(token);
        UmengPushSdkPlugin.dispatchVendorToken(this, "honor", token);
    }
}
