/* The Matter share detail page's question before the app's fabric is removed: confirming removes it. */
package com.calverex.smart.sharedevice.ui

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class RemoveShareConfirmListener(private val activity: MatterSharedDetailActivity, private val fabricIndex: Int) :
    FamilyDialogUtils.ConfirmAndCancelListener {
    override fun onCancelClick() {
    }

    override fun onConfirmClick() {
        activity.removeFabric(fabricIndex)
    }
}
