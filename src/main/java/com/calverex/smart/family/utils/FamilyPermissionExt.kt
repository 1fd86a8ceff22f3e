package com.calverex.smart.family.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * Whether the user may not manage the current family (is not one of its administrators); false
 * while no family is loaded.
 */
fun isAdminPermissionRestricted(): Boolean {
    val homeId = serviceOf(AbsFamilyService::class)?.currentHomeId ?: return false
    val home = ThingHomeSdk.getDataInstance().getHomeBean(homeId) ?: return false
    return !home.isAdmin
}

/** Tells the user that only the family's administrators may do this. */
fun showNoManagerPermissionTip(activity: Activity) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.family_permission_action_illegal_tip)
        .setMessage(R.string.family_permission_action_illegal_desc)
        .setPositiveButton(R.string.family_permission_iknow, null)
        .show()
}
