/*
 * Supplies the collision alert entry for the camera's settings list as one clickable row titled
 * from its string resource. The click message id goes to DevFunc, and the row id comes from
 * getId(), so a click on the row can be matched back to this function. The row counts as supported
 * only when the camera reports the ipc_collision_alert data point.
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

class FuncBaseCollisionAlert(
    val mMsgClick: Int,
    val mThingCamera: IThingMqttCameraDeviceManager?
) : DevFunc(mMsgClick) {

    override fun getNameResId() = R.string.ipc_collision_alarm

    /**
     * Returns a one-item list with an empty subtitle and check status NONE, so the row shows no
     * check mark.
     */
    override fun getDisplayableItemClassType(context: Context) =
        mutableListOf<IDisplayableItem<*>>().apply {
            DelegateUtil.generateCheckClickItem(
                this@FuncBaseCollisionAlert.getId(),
                context.getString(nameResId), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
            ).let { this@apply.add(it) }
        }

    /**
     * A null camera manager makes this report unsupported instead of throwing.
     */
    override fun isSupport() = mThingCamera?.querySupportByDPCode("ipc_collision_alert") ?: false

    override fun dynamicTypeName(): String = DynamicSettingItemName.COLLISION_ALERT.getName()

}
