/*
 * Answers role questions about the current home and routes an action by role through
 * permissionAllInOne. Full admins run the action. Restricted admins, custom roles and everyone
 * else each get their own callback, and by default each of those shows the matching dialog.
 */
package com.calverex.smart.commonbiz.api.family

import android.app.Activity
import android.content.Context

interface IRoleManager : IRoleDialogMaker {

    fun getRole(): Int

    fun isAtLeastAdmin(): Boolean

    fun isAdminRestricted(): Boolean

    fun isCustomRole(): Boolean

    fun isNormalMember(): Boolean

    // Admins pass even when restricted; other roles get the default dialogs
    fun adminCheck(context: Context, callback: () -> Unit) {
        permissionAllInOne(
            context,
            adminCallback = callback,
            adminRestrictedCallback = { callback.invoke() })
    }

    /**
     * Unlike adminCheck, a restricted admin here gets the admin-restricted dialog instead of the
     * action.
     */
    fun adminWithRestrictionCheck(context: Context, callback: () -> Unit) {
        permissionAllInOne(
            context,
            adminCallback = callback)
    }

    /**
     * The default callbacks cast context to Activity, so a caller that leaves any of them out must
     * pass an Activity, or the cast throws when that branch runs.
     */
    fun permissionAllInOne(
        context: Context,
        adminCallback: () -> Unit,
        adminRestrictedCallback: () -> Unit = { showAdminRestrictedDialog(context as Activity) },
        customCallback: () -> Unit = { showUnAuthorizedDialog(context as Activity) },
        normalCallback: () -> Unit = { showNoPermissionDialog(context as Activity) }
    )
}
