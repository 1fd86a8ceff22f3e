/* Whether the app holds a permission. */
package com.calverex.stencil.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    /**
     * Any answer but PERMISSION_GRANTED, such as PERMISSION_DENIED, gives false, and the context
     * goes to ContextCompat with no null check, unlike CheckPermissionUtils.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
