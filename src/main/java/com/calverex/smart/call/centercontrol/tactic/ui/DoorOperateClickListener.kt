/*
 * Dialog click handler forwarding a stored position and action to the fragment's view model door
 * operation.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class DoorOperateClickListener(
    private val fragment: CenterControlCallFragment,
    private val position: Int,
    private val action: String
) : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        // Only button index 0 triggers it; any other index does nothing.
        if (which == 0) fragment.viewModel.doorOperate(
            position,
            action
        )
    }
}
