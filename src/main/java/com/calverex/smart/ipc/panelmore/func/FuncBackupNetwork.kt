/*
 * Adds a single clickable backup network entry to the settings list, titled by
 * ipc_settings_backup_network and shown only when the camera supports the ipc_standby_network data
 * point. mMsgClick is passed on to the DevFunc constructor. dynamicTypeName ties the entry to the
 * BACKUP_NETWORK name in DynamicSettingItemName.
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

/**
 * 备用网络
 */
class FuncBackupNetwork(

    val iThingSmartCamera: IThingMqttCameraDeviceManager,
    val mMsgClick: Int
) : DevFunc(mMsgClick) {

    override fun getNameResId(): Int {
        return R.string.ipc_settings_backup_network
    }

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<Any>> {
        val list = mutableListOf<IDisplayableItem<Any>>()
        // context is force-unwrapped, so a null context throws here. The item uses the inherited
        // id and has an empty subtitle.
        val item = DelegateUtil.generateCheckClickItem(
            id, context!!.getString(nameResId), "",
            NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
        )
        list.add(item)
        return list
    }

    override fun dynamicTypeName(): String {
        return DynamicSettingItemName.BACKUP_NETWORK.getName()
    }

    override fun isSupport(): Boolean {
        return iThingSmartCamera.querySupportByDPCode("ipc_standby_network")
    }
}
