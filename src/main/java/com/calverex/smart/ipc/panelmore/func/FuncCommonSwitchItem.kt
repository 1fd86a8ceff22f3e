/*
 * One on/off switch for any boolean data point, titled by nameResId and listed while the camera
 * has the point. Toggling publishes the new state; the handler hears 1327 once the camera has it
 * and 1328 when it is refused.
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

class FuncCommonSwitchItem(
    camera: IThingMqttCameraDeviceManager?,
    private val nameResId: Int,
    private val dpCode: String,
    private val dynamicTypeName: String
) : DpFunc(camera) {

    override fun getId(): String = dpCode

    override fun getNameResId(): Int = nameResId

    override fun dynamicTypeName(): String = dynamicTypeName

    override fun getDescribe(context: Context): String = context.getString(nameResId)

    /**
     * Reads the point's value as a Boolean; with no camera manager, or a null value, the switch
     * shows off (false).
     */
    override fun getCurrentValue(): Any =
        mIThingSmartCamera?.queryValueByDPCode(dpCode, Boolean::class.java) ?: false

    /**
     * Without a camera manager the row is never listed.
     */
    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode(dpCode) ?: false

    /**
     * One SINGLE row keyed by the dp code, checked from the camera's current value rather than
     * from any state kept here.
     */
    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> =
        mutableListOf(DelegateUtil.generateSwitchItem(id, getDescribe(context), NormaItem.LOCATE.SINGLE, currentValue as Boolean))

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // Clicks and other operation types are ignored; only a switch toggle publishes.
        if (type != ICameraFunc.OPERATE_TYPE.SWITCH) return
        // The new state is not kept locally, so the row shows it only once the camera's value is
        // read again. With no camera manager nothing is sent and the handler hears nothing. The
        // answers are the same codes genCommonCallBack sends, and a null handler drops them.
        mIThingSmartCamera?.publishDP(dpCode, status, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                handler?.sendEmptyMessage(1327)
            }

            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                handler?.sendEmptyMessage(1328)
            }
        })
    }
}
