/*
 * Shows the ipc_collision_alert boolean data point as a single on/off switch row and writes the
 * toggled state back to the device. getCurrentValue falls back to false when the camera or the
 * value is absent, so the switch shows off instead of failing. onOperate publishes the status it
 * is given and reports only through handler messages: 1115 then 1203 on success, and 1116 on
 * failure.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncCollisionAlertSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) : DpFunc(iThingSmartCamera) {

    override fun getId(): String = "FuncCollisionAlertSwitch"

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String = context.getString(R.string.ipc_collision_alarm)

    override fun getCurrentValue(): Boolean {
        return mIThingSmartCamera?.queryValueByDPCode("ipc_collision_alert", Boolean::class.javaPrimitiveType) ?: false
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val list = ArrayList<IDisplayableItem<*>>()
        // The row id is the func id itself, so no suffix has to be parsed when the switch is
        // toggled.
        list.add(DelegateUtil.generateSwitchItem(id, getDescribe(context), NormaItem.LOCATE.SINGLE, getCurrentValue()))
        return list
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("ipc_collision_alert") ?: false
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler
    ) {
        // The new state comes from the status argument, not from getCurrentValue, so the published
        // value is whatever the switch reports.
        mIThingSmartCamera.publishDP("ipc_collision_alert", status, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                handler.sendEmptyMessage(1115)
                handler.sendEmptyMessage(1203)
            }

            override fun onPublishDpsFail(code: String?, error: String?) {
                handler.sendEmptyMessage(1116)
            }
        })
    }
}
