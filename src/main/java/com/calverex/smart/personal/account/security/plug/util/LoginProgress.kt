/*
 * Shows an error message in a confirm-only common dialog that does not close on an outside tap. A
 * null or empty message shows no dialog at all.
 */
package com.calverex.smart.personal.account.security.plug.util

import android.content.Context
import com.calverex.smart.base.R
import com.calverex.smart.widget.common.dialog.ThingCommonDialog

object LoginProgress {
    fun showError(context: Context, errorMsg: String?) {
        if (errorMsg.isNullOrEmpty()) {
            return
        }
        ThingCommonDialog.Builder(context)
            .setMessage(errorMsg)
            .setDismissOnTouchOutside(false)
            .setPositiveButton(context.getString(R.string.thing_alert_confirm))
            .show()
    }
}
