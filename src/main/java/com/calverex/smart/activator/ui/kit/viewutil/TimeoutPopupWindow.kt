/*
 * The gateway search pages' "nothing found in time" prompt: the page's text with a button that
 * searches again (the page's OnClickTimeoutListener) and one that closes the prompt.
 */
package com.calverex.smart.activator.ui.kit.viewutil

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.calverex.smart.activator.ui.kit.R

object TimeoutPopupWindow {

    interface OnClickTimeoutListener {
        fun onClickTryAgain()
    }

    @JvmStatic
    fun show(activity: Activity, content: String, listener: OnClickTimeoutListener) {
        AlertDialog.Builder(activity)
            .setMessage(content)
            .setPositiveButton(R.string.thing_activator_try_again) { _, _ -> listener.onClickTryAgain() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
