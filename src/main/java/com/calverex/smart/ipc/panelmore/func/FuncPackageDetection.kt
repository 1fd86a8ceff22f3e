/*
 * Exposes a package-detection on/off switch whose state is held in two plain fields rather than
 * read from the device. A caller must set isSuuport and isOpen before the list is built, since
 * isSupport and the switch position come straight from them. Toggling the switch publishes nothing
 * itself; it forwards the new state to the handler as a message whose what is msgClick.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncPackageDetection(
    val msgClick: Int,
    iThingSmartCamera: IThingMqttCameraDeviceManager
) : DpFunc(iThingSmartCamera) {
    override fun getId(): String = "FuncPackageDetection"
    override fun getNameResId(): Int = R.string.ipc_settings_package_detection

    override fun isSupport(): Boolean = isSuuport
    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDescribe(context: Context?): String {
        return ""
    }

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<Any>> {
        val list = ArrayList<IDisplayableItem<Any>>()
        // Builds a single switch item labelled from nameResId, starting in the position held by
        // isOpen; context must be non-null because it is force-unwrapped.
        val switchItem = DelegateUtil.generateSwitchItem(
            id,
            context!!.getString(nameResId),
            NormaItem.LOCATE.MIDDLE,
            isOpen
        )
        list.add(switchItem)
        return list
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Only switch operations are forwarded; clicks and other types do nothing. The boolean
        // status is boxed into message.obj, so whoever handles msgClick has to read it back as a
        // Boolean.
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            val message = Message.obtain()
            message.what = msgClick
            message.obj = status
            handler?.sendMessage(message)
        }
    }

    /**
     * Both fields default to false, so until they are set the function reports itself unsupported
     * and the switch renders off.
     */
    var isSuuport = false
    var isOpen = false
}
