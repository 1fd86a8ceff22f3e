/*
 * Stand-in for a vendor push channel of the Umeng SDK (org.android.agoo, not served): no vendor
 * push service reaches this machine, so registering is logged.
 */
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "no vendor push service in this build");
    }
}
