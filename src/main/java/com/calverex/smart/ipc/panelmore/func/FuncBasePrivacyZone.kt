/*
 * Supplies the privacy zone settings entry as one clickable row. The row is titled from
 * ipc_privacy_zone_set and offered only when the camera reports the ipc_privacy_zone data point.
 * The click message id is handed to DevFunc through the constructor.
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

class FuncBasePrivacyZone(
    val mMsgClick: Int,
    val mThingCamera: IThingMqttCameraDeviceManager?
) : DevFunc(mMsgClick) {

    override fun getNameResId() = R.string.ipc_privacy_zone_set

    /**
     * Builds a one-item list with an empty subtitle and no check mark; the row id comes from
     * getId() so clicks can be matched to this function.
     */
    override fun getDisplayableItemClassType(context: Context) =
        mutableListOf<IDisplayableItem<*>>().apply {
            DelegateUtil.generateCheckClickItem(
                this@FuncBasePrivacyZone.getId(),
                context.getString(nameResId), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
            ).let { this@apply.add(it) }
        }

    /**
     * False when the camera manager is null.
     */
    override fun isSupport() = mThingCamera?.querySupportByDPCode("ipc_privacy_zone") ?: false

    override fun dynamicTypeName() = DynamicSettingItemName.PRIVACY_ZONE.getName()

}
