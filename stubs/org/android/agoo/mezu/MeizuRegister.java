/*
 * Stand-in for a vendor push channel of the Umeng SDK (org.android.agoo, not served): no vendor
 * push service reaches this machine, so registering is logged.
 */
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "no vendor push service in this build");
    }
}
