/* Stand-in for the vendor push channel's registrar (VivoRegister, not served): no vendor push service reaches this machine, so it registers nothing. */
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
