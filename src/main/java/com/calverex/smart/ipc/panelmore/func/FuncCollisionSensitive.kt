/*
 * Adds one clickable entry for collision sensitivity that hands off the choice instead of changing
 * a value itself. It never reads or publishes the collision_sensitive data point and only checks
 * support for it. Its current value is always an empty string. A click is forwarded to the handler
 * as message 1687, which leaves the actual level choice to whatever handles that message.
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

class FuncCollisionSensitive(iThingSmartCamera: IThingMqttCameraDeviceManager) : DpFunc(iThingSmartCamera) {

    companion object {
        const val TAG = "FuncCollisionSensitive"
    }

    override fun getId(): String = TAG

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context?): String {
        return context?.getString(R.string.ipc_alarm_sensitivity) ?: ""
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val list = mutableListOf<IDisplayableItem<Any>>()
        // The empty subtitle and the NONE check status make this a plain entry titled with the
        // sensitivity label.
        list.add(
            DelegateUtil.generateCheckClickItem(
                id,
                getDescribe(context),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true
            )
        )
        return list
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("collision_sensitive") ?: false
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Other operate types are ignored, and a null handler drops the click without any effect.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(1687)
        }
    }
}
