/*
 * The permission UI's closing: its deny notice's cancel or confirm button, or its dismissal.
 */
package com.calverex.smart.permission.ui.callback

interface PermissionUIDismissListener {
    fun onDenyCancelClick()

    fun onDenyConfirmClick()

    fun onDismiss()
}
