/*
 * Stand-in for a vendor push channel of the Umeng SDK (org.android.agoo, not served): no vendor
 * push service reaches this machine, so registering is logged.
 */
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("VivoRegister", "no vendor push service in this build");
    }
}
