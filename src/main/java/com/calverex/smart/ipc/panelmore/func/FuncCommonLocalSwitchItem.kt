/*
 * One on/off switch kept on the phone (isOpen, set by its page), titled by nameResId, listed for
 * any camera; toggling sends the page's handler the message given with the new state as its obj.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem

class FuncCommonLocalSwitchItem(
    camera: IThingMqttCameraDeviceManager?,
    private val nameResId: Int,
    private val switchId: String,
    private val msgSwitch: Int,
    private val dynamicTypeName: String?
) : DpFunc(camera) {
    var isOpen = false

    override fun getId(): String = switchId

    override fun getNameResId(): Int = nameResId

    override fun dynamicTypeName(): String = dynamicTypeName ?: ""

    override fun getDescribe(context: Context): String = context.getString(nameResId)

    override fun getCurrentValue(): Any = isOpen

    override fun isSupport(): Boolean = true

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> =
        mutableListOf(DelegateUtil.generateSwitchItem(id, getDescribe(context), NormaItem.LOCATE.SINGLE, isOpen))

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        if (type != ICameraFunc.OPERATE_TYPE.SWITCH) return
        isOpen = status
        handler?.sendMessage(handler.obtainMessage(msgSwitch, status))
    }
}
