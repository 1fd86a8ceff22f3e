/*
 * Supplies a settings row showing the camera's PIR alarm interval, read from the
 * pir_alarm_interval data point and turned into seconds through FuncSelectAlarmInterval.rangeMap.
 * isSupport decides whether the row may appear, and getDisplayableItemClassType builds it from the
 * current value. A click only posts a Handler message, so any change of value is left to whoever
 * handles that message. The row title comes from getDescribe because getNameResId returns 0.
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

class FuncMotionMonitorAlarmInterval(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {

    override fun getId(): String = "FuncMotionMonitorAlarmInterval"
    override fun getNameResId(): Int = 0

    override fun getDescribe(context: Context?): String = context?.getString(R.string.ipc_alarm_interval_set) ?: ""
    override fun getCurrentValue(): Any?  = ""

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<Any>> {
        val items: MutableList<IDisplayableItem<Any>> = ArrayList()

        // With no camera or no stored pir_alarm_interval value the list stays empty, so no row is
        // shown even when isSupport returned true.
        mIThingSmartCamera?.let {
            val cameraAlarmIntervalOptional = it.queryValueByDPCode("pir_alarm_interval", String::class.java)
            if (cameraAlarmIntervalOptional != null) {
                var value = ""
                // A stored key missing from rangeMap still yields a row, with blank value text; if
                // the map held 30 for the key, the row would read 30s.
                if (FuncSelectAlarmInterval.rangeMap.containsKey(cameraAlarmIntervalOptional))
                    value = "${FuncSelectAlarmInterval.rangeMap[cameraAlarmIntervalOptional]}s"
                val checkClickItem = DelegateUtil.generateCheckClickItem(
                    id,
                    getDescribe(context),
                    value,
                    NormaItem.LOCATE.MIDDLE,
                    CheckClickItem.CHECK_STATUS.NONE,
                    true
                )
                items.add(checkClickItem)
            }
        }

        return items
    }

    override fun dynamicTypeName(): String = "cameraSettingMonitor_monitorAlarmIntervalItem"

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Only clicks are acted on; other operation types and the status flag are ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(1688)
        }
    }

    override fun isSupport(): Boolean {
        // The first matching branch wins, so the alarm indicator data point takes precedence over
        // the motion switch check, and every path that can return true still requires
        // pir_alarm_interval support.
        return when {
            mIThingSmartCamera == null -> false

            mIThingSmartCamera!!.querySupportByDPCode("ipc_alarm_ind") -> {
                mIThingSmartCamera!!.querySupportByDPCode("pir_alarm_interval")
            }

            // without the alarm indicator DP the item is only shown while motion detection is on
            mIThingSmartCamera!!.querySupportByDPCode("motion_switch") -> {
                // Example: with motion_switch supported but off, the row is hidden even if
                // pir_alarm_interval is supported.
                mIThingSmartCamera!!.queryValueByDPCode("motion_switch", Boolean::class.java) == true && mIThingSmartCamera!!.querySupportByDPCode("pir_alarm_interval")
            }

            else -> mIThingSmartCamera!!.querySupportByDPCode("pir_alarm_interval")
        }
    }
}
