/*
 * Supplies the single recording time settings entry as one clickable row. The row is offered only
 * when the camera reports the recording_time data point. Its title comes from
 * ipc_single_recording_time, and dynamicTypeName() links it to RECORDING_TIME in
 * DynamicSettingItemName.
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

class FuncBaseRecordingTime(val mMsgClick: Int,
                            val mThingCamera: IThingMqttCameraDeviceManager?) :
    DevFunc(mMsgClick) {

    override fun getNameResId(): Int = R.string.ipc_single_recording_time

    override fun dynamicTypeName(): String = DynamicSettingItemName.RECORDING_TIME.getName()

    /**
     * Produces exactly one row with an empty subtitle, MIDDLE position and check status NONE.
     */
    override fun getDisplayableItemClassType(context: Context) =
        mutableListOf<IDisplayableItem<*>>().apply {
            DelegateUtil.generateCheckClickItem(
                this@FuncBaseRecordingTime.getId(),
                context.getString(nameResId), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
            ).let { this@apply.add(it) }
        }

    /**
     * The bare recording_time code decides support; a null manager gives false.
     */
    override fun isSupport() = mThingCamera?.querySupportByDPCode("recording_time") ?: false

}
