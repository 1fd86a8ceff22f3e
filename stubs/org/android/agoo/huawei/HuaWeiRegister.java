/*
 * Stand-in for a vendor push channel of the Umeng SDK (org.android.agoo, not served): no vendor
 * push service reaches this machine, so registering is logged.
 */
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Context context) {
        Log.i("HuaWeiRegister", "no vendor push service in this build");
    }
}
