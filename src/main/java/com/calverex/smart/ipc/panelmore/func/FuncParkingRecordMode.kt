/*
 * Offers a single-choice list of parking recording modes backed by the enum data point
 * "ipc_parking_select". When the list is built, the enum's allowed range is read from the device
 * schema. Each allowed value becomes a check item whose id is this function's id with the value
 * appended, and the item matching the device's current value is checked. onOperate reverses that
 * encoding by stripping the id prefix to recover the value, publishes it, and notifies the handler
 * only when the publish succeeds.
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

class FuncParkingRecordMode(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    override fun getId(): String = "FuncParkingRecordMode"
    override fun getNameResId(): Int = 0

    override fun isSupport(): Boolean =
        mIThingSmartCamera.querySupportByDPCode("ipc_parking_select")

    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.queryValueByDPCode("ipc_parking_select", String::class.java)
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_recording_method)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {

        // Label order is the mapping: value 1 takes the first label, 2 the second and 3 the third.
        val modeList = arrayListOf(
            context.getString(R.string.ipc_collision_video),
            context.getString(R.string.ipc_collision_motion_detection_video),
            context.getString(R.string.ipc_time_lapse_video)
        )

        val list = ArrayList<IDisplayableItem<*>>()

        // A spacer always comes first, so even an empty or missing range yields a one-item list.
        list.add(SpaceItem())

        val enuSchemaBean = mIThingSmartCamera?.querySchemaPropertyByDPCode(
            "ipc_parking_select",
            EnumSchemaExBean::class.java
        )

        val range = enuSchemaBean?.range
        range?.let {
            for (mode in it) {
                val i = mode.toString()
                // If toInt throws for an entry, the exception is caught and only that entry is
                // skipped. Values outside 1..3, such as 0 or 4, fail the bounds check and are
                // dropped silently.
                try {
                    // range values are 1-based indexes into modeList
                    if (modeList.size > (mode.toInt() - 1) && (mode.toInt() - 1) >= 0)
                        // Example: with range [1, 3] and current value "3", the items get ids
                        // FuncParkingRecordMode1 and FuncParkingRecordMode3, and only the second
                        // is checked, because the check compares the value's string form with the
                        // queried string.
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
        // Example: id "FuncParkingRecordMode2" yields value "2". This relies on the incoming id
        // starting with this function's id; type and status are not used.
        val value = id.substring(this.id.length, id.length)
        mIThingSmartCamera?.publishDP("ipc_parking_select", value, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                // Message 1203 is sent only on success; a failed publish sends nothing to the
                // handler.
                handler?.sendEmptyMessage(1203)
            }

            override fun onPublishDpsFail(code: String?, msg: String?) {
            }

        })
    }
}
