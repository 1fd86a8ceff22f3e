/*
 * The app's small device checks (written from its caller, GlobalLoadingStatusView): whether a
 * network is connected, as the device SDK's network helper answers it.
 */
package com.solvivik.smart.utils;

import android.content.Context;

import com.calverex.smart.android.common.utils.NetworkUtil;

public class Util {
    public static Boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
