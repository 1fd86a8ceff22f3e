/*
 * The permission UI's answer: the permissions granted (and whether all were) or denied, and the
 * platform's raw result.
 */
package com.calverex.smart.permission.ui.callback

interface PermissionUIListener {
    fun onGranted(grantedPermissions: List<String>, isAllGranted: Boolean)

    fun onDenied(deniedPermissions: List<String>)

    fun onPermissionOriginResult(permission: Array<out String>, grantResult: IntArray)
}
