/*
 * Presents parking collision sensitivity as a single-choice list driven by the enum data point
 * "parking_sensitive". The allowed values come from the device schema, and each one maps to a low,
 * mid or high label. Each option becomes a check item whose id is this function's id with the
 * value appended, and the option equal to the current device value is checked. onOperate takes the
 * suffix back off a chosen id, publishes it as the new value, and signals the handler after a
 * successful publish.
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

class FuncParkingSensitiveCheck(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    override fun getId(): String = "FuncParkingSensitiveCheck"
    override fun getNameResId(): Int = 0

    override fun isSupport(): Boolean =
        mIThingSmartCamera.querySupportByDPCode("parking_sensitive")

    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.queryValueByDPCode("parking_sensitive", String::class.java)
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.parking_collision_event_sensitivity)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {

        // The list position is the mapping: value 1 is low, 2 is mid and 3 is high.
        val modeList = arrayListOf(
            context.getString(R.string.ipc_settings_status_low),
            context.getString(R.string.ipc_settings_status_mid),
            context.getString(R.string.ipc_settings_status_high)
        )

        val list = ArrayList<IDisplayableItem<*>>()

        // The spacer is added unconditionally, so a null schema or range still returns a list
        // containing it.
        list.add(SpaceItem())

        val enuSchemaBean = mIThingSmartCamera?.querySchemaPropertyByDPCode(
            "parking_sensitive",
            EnumSchemaExBean::class.java
        )

        val range = enuSchemaBean?.range
        range?.let {
            for (mode in it) {
                val i = mode.toString()
                // If an entry cannot be converted with toInt, the exception is caught and logged,
                // and that entry is skipped. Numbers below 1 or above 3 fail the bounds check and
                // produce no item.
                try {
                    // range values are 1-based indexes into modeList
                    if (modeList.size > (mode.toInt() - 1) && (mode.toInt() - 1) >= 0)
                        // Example: range [1, 2, 3] with current value "2" produces ids
                        // FuncParkingSensitiveCheck1 to FuncParkingSensitiveCheck3. Only the mid
                        // item is checked, since the comparison is between strings.
                        list.add(
                            DelegateUtil.generateCheckItem(
                                id + i,
                                modeList[mode.toInt() - 1],
                                NormaItem.LOCATE.MIDDLE,
                                i == currentValue
                            )
                        )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        return list
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Example: id "FuncParkingSensitiveCheck3" gives value "3"; the incoming id must start
        // with this function's id. The type and status arguments are ignored.
        val value = id.substring(this.id.length, id.length)
        mIThingSmartCamera?.publishDP("parking_sensitive", value, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                // The handler hears about success only, through 1203; nothing is sent when the
                // publish fails.
                handler?.sendEmptyMessage(1203)
            }

            override fun onPublishDpsFail(code: String?, msg: String?) {
            }

        })
    }
}
