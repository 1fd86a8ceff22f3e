/*
 * Builds a settings row for the camera's emergency video sensitivity, shown only when the device
 * reports the video_sensitivity data point. The row title comes from the name resource, and its
 * value text comes from getDescribe, which reads the current data point as an integer and maps it
 * to a localized level label.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context

import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName

class FuncEmergencyVideoSensitivity(mMsgClick: Int, private val mThingCamera: IThingMqttCameraDeviceManager?) : DevFunc(mMsgClick) {

    fun getDescribe(context: Context): String {
        // The order of this array matters because the data point value is used as an index: 0 is
        // low, 1 mid, 2 high and 3 off, so a stored 2 shows the high label.
        val resid = intArrayOf(
            R.string.ipc_settings_status_low,
            R.string.ipc_settings_status_mid,
            R.string.ipc_settings_status_high,
            R.string.ipc_settings_status_off,
        )
        val index = mThingCamera?.queryValueByDPCode("video_sensitivity", Int::class.java)

        var s = ""
        if (index != null) {
            // A missing value, or one outside 0..3 such as 4, leaves the description empty instead
            // of indexing past the array.
            if (index in 0..3) {
                s = context.getString(resid[index])
            }
        }

        return s
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<out IDisplayableItem<*>> {
        val items = mutableListOf<IDisplayableItem<*>>()

        // A single clickable row in the middle position with no check mark, titled from
        // getNameResId and valued from getDescribe.
        items.add(DelegateUtil.generateCheckClickItem(id, context.getString(nameResId), getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true))

        return items
    }

    override fun getNameResId(): Int {
        return R.string.emergency_video_sensor_sensitivity
    }

    override fun dynamicTypeName(): String {
        return DynamicSettingItemName.EMERGENCY_VIDEO_SENSITIVITY.getName()
    }

    override fun isSupport(): Boolean {
        return mThingCamera?.querySupportByDPCode("video_sensitivity") == true
    }
}
