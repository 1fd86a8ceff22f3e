/*
 * Shows a one-button confirm dialog whose title, description and button text all come from the
 * family permission string resources.
 */
package com.calverex.smart.device_detail.utils

import android.app.Activity
import com.calverex.smart.device_detail.R
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * 无权限提示
 * @param mContext
 */
fun showNoManagerPermissionTip(mContext: Activity) {
    FamilyDialogUtils.showConfirmDialog(mContext,
        mContext.getString(R.string.family_permission_action_illegal_tip),
        mContext.getString(R.string.family_permission_action_illegal_desc),
        mContext.getString(R.string.family_permission_iknow),
        object : FamilyDialogUtils.ConfirmAndCancelListener {
            override fun onConfirmClick() {

            }

            override fun onCancelClick() {

            }
        }
    )
}
