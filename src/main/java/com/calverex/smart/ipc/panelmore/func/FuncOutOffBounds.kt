/*
 * Provides a clickable cross-line detection entry that reports clicks by posting message 1689 on
 * the Handler. Whether the entry shows depends on which data points the device declares and, in
 * one case, on the live motion_switch value. The row has no current value and an empty subtitle,
 * so it acts as a plain entry rather than a switch.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncOutOffBounds(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {
    override fun isSupport(): Boolean {
        // Checked first so the branches below can query the manager; a null manager hides the
        // entry.
        if (mIThingSmartCamera == null) {
            return false
        }
        // Without "ipc_alarm_ind", cross-line detection also needs motion detection switched on
        if (mIThingSmartCamera != null && !mIThingSmartCamera
                .querySupportByDPCode("ipc_alarm_ind")
            && mIThingSmartCamera.querySupportByDPCode("motion_switch")
        ) {
            // Example: with no ipc_alarm_ind, motion_switch supported but false, and
            // out_off_bounds supported, the entry stays hidden. A null motion_switch value also
            // counts as off.
            return mIThingSmartCamera.queryValueByDPCode(
                "motion_switch",
                Boolean::class.java
            ) == true && mIThingSmartCamera.querySupportByDPCode(
                "out_off_bounds"
            )
        }
        // Reached when ipc_alarm_ind exists or motion_switch is not supported; here only
        // out_off_bounds support matters.
        return mIThingSmartCamera.querySupportByDPCode("out_off_bounds")
    }

    override fun getId(): String {
        // Uses the public companion TAG, so the id can be compared against FuncOutOffBounds.TAG.
        return TAG
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDescribe(context: Context?): String {
        return context?.getString(R.string.ipc_cross_line_detection_switch) ?: ""
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        // An empty subtitle and CHECK_STATUS.NONE make this a plain clickable entry with no
        // checked state.
        val item = DelegateUtil.generateCheckClickItem(
            id, getDescribe(context), "",
            NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE,
            true
        ) as IDisplayableItem<Any>
        return arrayListOf<IDisplayableItem<Any>>(item)
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, value: Boolean, handler: Handler?) {
        // Only a CLICK with a non-null Handler does anything; other operate types and the value
        // are ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK && handler != null) {
            handler.sendEmptyMessage(1689)
        }
    }

    companion object {
        const val TAG = "FuncOutOffBounds"
    }
}
