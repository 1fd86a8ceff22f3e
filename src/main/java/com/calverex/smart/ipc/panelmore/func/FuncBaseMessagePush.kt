/*
 * Supplies the message push settings entry as a single clickable row whose title comes from
 * getNameResId(). It is offered only when the camera reports the ipc_message_set data point.
 * dynamicTypeName() ties the row to the NOTIFICARION entry of DynamicSettingItemName.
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

class FuncBaseMessagePush(
    msgClick: Int,
    private val mThingCamera: IThingMqttCameraDeviceManager?
) : DevFunc(msgClick) {

    override fun getNameResId(): Int = R.string.ipc_message_push_setting

    override fun dynamicTypeName(): String = DynamicSettingItemName.NOTIFICARION.getName()

    /**
     * Builds exactly one row, with an empty subtitle and no check state, and uses getId() so the
     * click can be routed back to this function.
     */
    override fun getDisplayableItemClassType(context: Context) =
        mutableListOf<IDisplayableItem<*>>().apply {
            DelegateUtil.generateCheckClickItem(
                this@FuncBaseMessagePush.getId(),
                context.getString(nameResId), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
            ).let { this@apply.add(it) }
        }

    /**
     * False when no camera manager was given.
     */
    override fun isSupport() = mThingCamera?.querySupportByDPCode("ipc_message_set") ?: false

}
