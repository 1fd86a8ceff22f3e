/*
 * Toggles the out_off_bounds data point from a single switch row. getCurrentValue reads the point
 * as a Boolean and supplies the row's checked state. onOperate publishes the new value and reports
 * back through the Handler: 1115 then 1203 on success, 1116 on failure. Unlike the doorbell
 * switches, it sets no sync flag and shows no toast.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncOutOffBoundsSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    override fun isSupport(): Boolean {
        // Shows the switch only when the device declares out_off_bounds; a null manager hides it.
        return mIThingSmartCamera != null && mIThingSmartCamera
            .querySupportByDPCode("out_off_bounds")
    }

    override fun getId(): String {
        return "FuncOutOffBoundsSwitch"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getCurrentValue(): Boolean {
        // A null manager or an unset point both read as false, so the row is never built from a
        // null.
        return mIThingSmartCamera?.queryValueByDPCode("out_off_bounds", Boolean::class.java) == true
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_cross_line_detection_switch)
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>?> {
        // currentValue is already Boolean here, so it is passed straight through without the
        // comparison with true that the doorbell switches use.
        return arrayListOf<IDisplayableItem<*>?>(
            DelegateUtil.generateSwitchItem(
                id, getDescribe(context), NormaItem.LOCATE.SINGLE, currentValue
            )
        )
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, value: Boolean, handler: Handler) {
        // Every call publishes, whatever the operate type, with the value taken as the new switch
        // state.
        mIThingSmartCamera.publishDP("out_off_bounds", value, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                // Both messages are sent on success in this order, so a receiver sees 1115 before
                // 1203.
                handler.sendEmptyMessage(1115)
                handler.sendEmptyMessage(1203)
            }

            override fun onPublishDpsFail(code: String?, message: String?) {
                // Only one message is posted on failure, and the code and message are not passed
                // on.
                handler.sendEmptyMessage(1116)
            }
        })
    }
}
