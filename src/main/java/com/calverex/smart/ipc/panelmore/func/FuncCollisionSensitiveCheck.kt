/*
 * Lists the collision sensitivity levels the device supports and publishes the one the user picks
 * to the collision_sensitive data point. Rows are built from the schema's enum range. Each is
 * mapped to a low, mid or high label and is checked when it equals the current value. Row ids are
 * the func id followed by the enum value, which onOperate strips off to get the value to send.
 * Only success is reported, as handler message 1203.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R

class FuncCollisionSensitiveCheck(iThingSmartCamera: IThingMqttCameraDeviceManager?) : DpFunc(iThingSmartCamera) {

    override fun getId(): String = "FuncCollisionSensitiveCheck"

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String = context.getString(R.string.ipc_alarm_sensitivity)

    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.queryValueByDPCode("collision_sensitive", String::class.java)
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        // The order matters: index 0 is low, 1 is mid and 2 is high, matching enum values 1 to 3.
        val stringArray = mutableListOf(
            context.getString(R.string.ipc_settings_status_low),
            context.getString(R.string.ipc_settings_status_mid),
            context.getString(R.string.ipc_settings_status_high))
        val list = mutableListOf<IDisplayableItem<*>>()
        list.add(SpaceItem())
        mIThingSmartCamera?.querySchemaPropertyByDPCode("collision_sensitive", EnumSchemaExBean::class.java)?.range
            ?.forEach {
                // A value that is not a number throws NumberFormatException when parsed. That is
                // caught here, so one bad entry is skipped without stopping the loop.
                try {
                    // enum values are 1-based indexes into the level names
                    if (stringArray.size >= it.toString().toInt() && it.toString().toInt() - 1 >= 0) {
                        val item = DelegateUtil.generateCheckItem(
                            id + it.toString(),
                            stringArray[it.toString().toInt() - 1],
                            NormaItem.LOCATE.MIDDLE,
                            it == getCurrentValue()
                        )
                        list.add(item)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
        return list
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera.querySupportByDPCode("collision_sensitive")
    }


    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Example: id "FuncCollisionSensitiveCheck1" gives "1", which is published as a string.
        val value = id.substring(getId().length, id.length)
        mIThingSmartCamera?.publishDP("collision_sensitive", value, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                handler?.sendEmptyMessage(1203)
            }
            override fun onPublishDpsFail(code: String?, error: String?) {

            }
        })
    }

}
