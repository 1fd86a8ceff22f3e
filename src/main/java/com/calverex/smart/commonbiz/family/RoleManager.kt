/*
 * Answers role questions for the current home by reading FamilyManagerService, and chooses one of
 * four callbacks from those answers. Dialog requests pass straight to the injected
 * IRoleDialogMaker.
 */
package com.calverex.smart.commonbiz.family

import android.app.Activity
import android.content.Context
import com.calverex.smart.commonbiz.api.family.IRoleDialogMaker
import com.calverex.smart.commonbiz.api.family.IRoleManager

class RoleManager(
    private val service: FamilyManagerService,
    private val roleDialogMaker: IRoleDialogMaker
) : IRoleManager, IRoleDialogMaker {
    override fun getRole(): Int {
        val currentHomeId = service.currentHomeId
        // No current home selected
        if (currentHomeId == 0L) {
            return -999
        }
        return service.homeProxy.getHomeRole(currentHomeId)
    }

    override fun isAtLeastAdmin(): Boolean {
        return service.homeProxy.isHomeAdmin(service.currentHomeId)
    }

    override fun isAdminRestricted(): Boolean {
        // A missing current home bean makes the chain null, which falls back to false, so the
        // admin then counts as restricted.
        return !(service.currentHomeBean?.managmentStatus() ?: false)
    }

    override fun isCustomRole(): Boolean {
        // Reads currentFamilyRole, not getRole, so it does not check whether a current home
        // exists.
        return service.currentFamilyRole == -1
    }

    override fun isNormalMember(): Boolean {
        return service.currentFamilyRole == 0
    }

    /**
     * An override cannot redeclare default values, so callers who omit callbacks get the
     * interface's dialog defaults. Admin status is checked first, then restriction. isNormalMember
     * is never consulted, so a non-admin whose currentFamilyRole is anything but -1 falls to
     * normalCallback. For example, role 0 goes there, and so does role 2 when isHomeAdmin is
     * false.
     */
    override fun permissionAllInOne(
        context: Context,
        adminCallback: () -> Unit,
        adminRestrictedCallback: () -> Unit,
        customCallback: () -> Unit,
        normalCallback: () -> Unit
    ) {
        if (isAtLeastAdmin()) {
            if (isAdminRestricted()) {
                adminRestrictedCallback.invoke()
            } else {
                adminCallback.invoke()
            }
        } else if (isCustomRole()) {
            customCallback.invoke()
        } else {
            normalCallback.invoke()
        }
    }

    /**
     * The three dialog methods forward their arguments unchanged to roleDialogMaker, including a
     * null confirmCallback.
     */
    override fun showNoPermissionDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
        roleDialogMaker.showNoPermissionDialog(activity, confirmCallback)
    }

    override fun showAdminRestrictedDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
        roleDialogMaker.showAdminRestrictedDialog(activity, confirmCallback)
    }

    override fun showUnAuthorizedDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
        roleDialogMaker.showUnAuthorizedDialog(activity, confirmCallback)
    }
}
