/*
 * Watches mesh status changes; as soon as any device is reported online it closes the dialog if it
 * is showing and finishes the presenter's activity.
 */
package com.tuya.smart.activator.search.result.ui.control

import android.app.Dialog
import com.tuya.smart.activator.ui.kit.inter.IMeshUpdateListener

internal class CloseMeshUpdateListener(val dialog: Dialog?, val presenter: SearchDeviceListPresenter) : IMeshUpdateListener {
    override fun onStatusChanged(onlines: MutableList<String>?, offlines: MutableList<String>?, fromGwId: String?) {
        // A null or empty online list does nothing, even when offline devices are reported.
        if (onlines?.isNotEmpty() == true) {
            dialog?.isShowing?.let {
                // 关闭dialog
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            presenter.finishActivity()
        }
    }
}
