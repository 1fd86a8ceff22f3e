/* Stand-in for the vendor push channel's registrar (HuaWeiRegister, not served): no vendor push service reaches this machine, so it registers nothing. */
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
