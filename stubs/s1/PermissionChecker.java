/*
 * Stand-in for the shrinker's short form of androidx.core.content.PermissionChecker:
 * a(context, permission) is checkSelfPermission.
 */
package s1;

import android.content.Context;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static int a(Context context, String permission) {
        return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
    }
}
