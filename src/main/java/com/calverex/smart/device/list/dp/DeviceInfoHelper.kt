/*
 * Ties device listeners l1 and l2 to the life of a dialog. Construction registers both with
 * AbsDeviceService, and dismissal unregisters them again. On dismiss it also forwards the event to
 * l1, clears the controller's dialog reference and runs the dp_control_dialog_dismissed block on
 * the common logic service. If a service is absent, its step is skipped.
 */
package com.calverex.smart.device.list.dp

import android.content.DialogInterface
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

internal class DeviceInfoHelper(
    private val dpController: DpController,
    private val l1: DpControlListener,
    private val l2: OnDeviceServiceListener
) : DialogInterface.OnDismissListener {

    init {
        serviceOf<AbsDeviceService>()?.apply {
            registerClientStatusListener(l1, null)
            registerDeviceServiceListener(l2)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        L.d("DeviceInfoHelper", "onDismiss")
        l1.onDismiss(dialog)
        dpController.clearDialogReference()
        serviceOf<AbsDeviceService>()?.apply {
            unregisterClientStatusListener(l1, null)
            unregisterDeviceServiceListener(l2)
        }
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
            "dp_control_dialog_dismissed"
        )
    }
}
