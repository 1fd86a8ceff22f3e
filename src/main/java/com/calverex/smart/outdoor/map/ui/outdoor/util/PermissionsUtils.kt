/*
 * Whether the app declares a permission in its manifest.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.content.pm.PackageManager
import com.calverex.smart.api.MicroContext

object PermissionsUtils {
    fun isPermissionExist(permission: String): Boolean {
        val app = MicroContext.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        // requestedPermissions is null when the manifest requests none, so that case answers
        // false; a declared permission may still not be granted.
        return info.requestedPermissions?.contains(permission) == true
    }
}
