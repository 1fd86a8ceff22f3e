/*
 * The role dialogs that RoleManager shows by default: a plain notice with one button, which runs
 * the confirm callback.
 */
package com.calverex.smart.commonbiz.family

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.calverex.smart.commonbiz.api.family.IRoleDialogMaker
import com.evteria.smart.R

/**
 * Every dialog here differs only in its message resource: all three go through show, so a change
 * to the button or the look there changes each of them.
 */
class RoleDialogMaker : IRoleDialogMaker {

    override fun showNoPermissionDialog(activity: Activity, confirmCallback: (() -> Unit)?) =
        show(activity, R.string.family_role_no_permission, confirmCallback)

    override fun showAdminRestrictedDialog(activity: Activity, confirmCallback: (() -> Unit)?) =
        show(activity, R.string.family_role_admin_restricted, confirmCallback)

    override fun showUnAuthorizedDialog(activity: Activity, confirmCallback: (() -> Unit)?) =
        show(activity, R.string.family_role_unauthorized, confirmCallback)

    /**
     * Builds and shows the AlertDialog at once, with the activity as its context. The single
     * button uses the platform's OK text; with a null confirmCallback that button only closes the
     * dialog. Nothing is returned, so a caller cannot dismiss the dialog later.
     */
    private fun show(activity: Activity, message: Int, confirmCallback: (() -> Unit)?) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> confirmCallback?.invoke() }
            .show()
    }
}
