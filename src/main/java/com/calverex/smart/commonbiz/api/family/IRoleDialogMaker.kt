/*
 * Declares the three role dialogs that IRoleManager shows by default when the current user lacks
 * the required permission.
 */
package com.calverex.smart.commonbiz.api.family

import android.app.Activity

interface IRoleDialogMaker {

    fun showNoPermissionDialog(activity: Activity, confirmCallback: (() -> Unit)? = null)

    fun showAdminRestrictedDialog(activity: Activity, confirmCallback: (() -> Unit)? = null)

    fun showUnAuthorizedDialog(activity: Activity, confirmCallback: (() -> Unit)? = null)
}
