/* Stand-in for the vendor push channel's registrar (MeizuRegister, not served): no vendor push service reaches this machine, so it registers nothing. */
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
