package com.umeng.message;

import android.content.Context;

import com.umeng.message.common.UPLog;

/**
 * Stand-in for the push SDK's vendor channel set-up (Xiaomi, Huawei, Honor, Meizu, vivo). No
 * vendor push service can be reached here, so none is registered; the vendor receivers and
 * services still hand on what they are given.
 */
class VendorPushInitializerImpl implements VendorPushInitializer {
    @Override
    public void init(Context context) {
        UPLog.i("UPush.Flutter", "vendor push channels: none reachable");
    }
}
