/* Stand-in for the vendor push channel's registrar (MiPushRegistar, not served): no vendor push service reaches this machine, so it registers nothing. */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
