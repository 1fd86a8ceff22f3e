/*
 * The shrinker's short name of androidx's permission check for apps that target below Android 6
 * (PermissionChecker.checkSelfPermission, which also asks the app-op), handing on to it.
 */
package legacy;

import android.content.Context;

import androidx.core.content.PermissionChecker;

public final class LegacyPermissionCompat {
    private LegacyPermissionCompat() {
    }

    public static int checkPermission(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission);
    }
}
