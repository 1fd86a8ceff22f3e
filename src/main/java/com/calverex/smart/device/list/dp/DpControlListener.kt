/*
 * Hears a card's data point dialog: as it closes, what was picked on its pages (position to value)
 * goes to the device, the values that differ from the device's; while it is open, the device going
 * offline closes it.
 */
package com.calverex.smart.device.list.dp

import android.content.DialogInterface
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

internal class DpControlListener(
    private val dpController: DpController,
    private val devId: String,
    private val dpIds: List<String>
) : FamilyDialogUtils.ConfirmReturnListener, OnDeviceStatusListener {

    override fun onCancel(result: Any?) {
        val picked = (result as? Map<*, *>) ?: emptyMap<Any, Any>()
        val current = dpController.device(devId)?.dps ?: emptyMap()
        val changed = picked.entries.mapNotNull { (position, value) ->
            dpIds.getOrNull(position as Int)?.takeIf { current[it] != value }?.let { it to value }
        }.toMap()
        if (changed.isNotEmpty()) dpController.publish(devId, changed)
        dpController.dialogClosed()
    }

    override fun onStatusChanged(devId: String, online: Boolean) {
        if (devId == this.devId && !online) dpController.dismissDialog()
    }

    override fun onDevInfoUpdate(devId: String) {
    }

    override fun onDpUpdate(devId: String, dps: String) {
    }

    fun onDismiss(dialog: DialogInterface?) {
        L.d("DpControlListener", "dialog of $devId closed")
    }
}
