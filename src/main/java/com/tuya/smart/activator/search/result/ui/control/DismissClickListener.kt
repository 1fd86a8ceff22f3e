package com.tuya.smart.activator.search.result.ui.control

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog as ITYCommonDialog

/**
 * Dialog button listener that only dismisses the dialog it is attached to.
 */
internal class DismissClickListener() : ITYCommonDialog.OnClickListener {
    override fun onClick(dialog: ITYCommonDialog, which: Int) {
        dialog.dismiss()
    }
}
