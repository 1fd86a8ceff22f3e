/* Stand-in for the vendor push channel's registrar (OppoRegister, not served): no vendor push service reaches this machine, so it registers nothing. */
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
