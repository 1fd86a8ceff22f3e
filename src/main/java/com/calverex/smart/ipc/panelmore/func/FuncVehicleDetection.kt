/*
 * Shows a vehicle detection on/off switch and publishes the new state to the ipc_alarm_vehicle
 * data point. The row is offered only while motion detection is on. The switch label comes from
 * getNameResId rather than getDescribe.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem
import com.calverex.smart.ipc.camera.ui.R

class FuncVehicleDetection(val pushSuccessAction: Int, val pushFailAction: Int, iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {
    override fun getId() = "FuncVehicleDetection"

    override fun getDescribe(context: Context?): String = ""

    override fun getNameResId(): Int = R.string.ipc_settings_vehicle_detection

    override fun isSupport(): Boolean {
        // Elvis binds tighter than &&, so this reads as: ipc_alarm_vehicle is supported (false if
        // unknown) and motion_switch is exactly true. A null motion_switch value counts as off.
        return mIThingSmartCamera?.querySupportByDPCode("ipc_alarm_vehicle") ?: false && (mIThingSmartCamera?.queryValueByDPCode("motion_switch", Boolean::class.java) == true)
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        // Any value other than true, including null, shows the switch as off.
        val vehicleDetectionSwitch =
            mIThingSmartCamera.queryValueByDPCode("ipc_alarm_vehicle", Boolean::class.java) == true

        val items = mutableListOf<IDisplayableItem<Any>>()
        // The context must be non-null here; a null context throws at the !! before the item is
        // built.
        val switchItem: SwitchItem = DelegateUtil.generateSwitchItem(
            id,
            context!!.getString(nameResId),
            NormaItem.LOCATE.MIDDLE,
            vehicleDetectionSwitch
        )
        items.add(switchItem)
        return items
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        mIThingSmartCamera?.publishDP(
            "ipc_alarm_vehicle",
            status,
            genCommonCallBack(handler))
    }

}
