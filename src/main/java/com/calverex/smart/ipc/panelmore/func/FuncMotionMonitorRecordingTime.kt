/*
 * Supplies a settings row showing how long motion-triggered recording lasts, read from the
 * ipc_recording_time data point and shown in seconds via FuncSelectRecordingTime.rangeMap. The
 * support rules mirror the alarm interval row: the alarm indicator, the motion switch and the
 * recording time data point together decide visibility. Tapping only posts a Handler message to
 * the caller, and the title comes from getDescribe since getNameResId returns 0.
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

class FuncMotionMonitorRecordingTime(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {

    /**
     * TAG is also the row id returned by getId and passed into the generated row.
     */
    companion object {
        const val TAG = "FuncMotionMonitorRecordingTime"
    }

    override fun getId(): String = TAG
    override fun getNameResId(): Int = 0

    override fun getDescribe(context: Context?): String = context?.getString(R.string.ipc_recording_duration) ?: ""
    override fun getCurrentValue(): Any?  = ""

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<Any>> {
        val items: MutableList<IDisplayableItem<Any>> = ArrayList()

        // No camera or no stored ipc_recording_time value leaves the list empty and the row
        // absent.
        mIThingSmartCamera?.let {
            val cameraRecordingTimeOptional = it.queryValueByDPCode("ipc_recording_time", String::class.java)
            if (cameraRecordingTimeOptional != null) {
                var value = ""
                // An unmapped key still produces a row with blank value text; a key mapped to 15
                // would read 15s.
                if (FuncSelectRecordingTime.rangeMap.containsKey(cameraRecordingTimeOptional))
                    value = "${FuncSelectRecordingTime.rangeMap[cameraRecordingTimeOptional]}s"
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

    override fun dynamicTypeName(): String = "cameraSettingMonitor_monitorRecordingTimeItem"

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Clicks are the only handled operation; the status argument is never read.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(1687)
        }
    }

    override fun isSupport(): Boolean {
          // Branches are checked in order: alarm indicator support first, then the motion switch
          // state, then plain recording time support.
          return when {
              mIThingSmartCamera == null -> false

              mIThingSmartCamera!!.querySupportByDPCode("ipc_alarm_ind") -> {
                  mIThingSmartCamera!!.querySupportByDPCode("ipc_recording_time")
              }

              // without the alarm indicator DP the item is only shown while motion detection is on
              mIThingSmartCamera!!.querySupportByDPCode("motion_switch") -> {
                  // Example: motion_switch supported and on, plus ipc_recording_time supported,
                  // shows the row; the switch being off hides it.
                  mIThingSmartCamera!!.queryValueByDPCode("motion_switch", Boolean::class.java) == true && mIThingSmartCamera!!.querySupportByDPCode("ipc_recording_time")
              }

              else -> mIThingSmartCamera!!.querySupportByDPCode("ipc_recording_time")
          }
    }
}
