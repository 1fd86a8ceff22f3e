/*
 * Supplies the parking mode settings entry as a single clickable row. Its title comes from the
 * parking_mode_setting string, and the row is offered only when the camera reports the
 * ipc_parking_video data point. dynamicTypeName() links the row to PARKING_MODE in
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

class FuncBaseParkingMode(
    val mMsgClick: Int,
    val mThingCamera: IThingMqttCameraDeviceManager?
) : DevFunc(mMsgClick) {

    override fun getNameResId(): Int  = R.string.parking_mode_setting

    /**
     * Builds a one-item list: the title is resolved from nameResId, the subtitle is empty, the
     * position is MIDDLE and there is no check mark.
     */
    override fun getDisplayableItemClassType(context: Context) =
        mutableListOf<IDisplayableItem<*>>().apply {
            DelegateUtil.generateCheckClickItem(
                this@FuncBaseParkingMode.getId(),
                context.getString(nameResId), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
            ).let { this@apply.add(it) }
        }

    /**
     * The data point code checked here differs from the class name; a null manager yields false.
     */
    override fun isSupport() = mThingCamera?.querySupportByDPCode("ipc_parking_video") ?: false

    override fun dynamicTypeName(): String = DynamicSettingItemName.PARKING_MODE.getName()

}
