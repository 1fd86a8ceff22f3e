/*
 * Presents the single recording time data point as a list of check rows and publishes the chosen
 * code back to the device. getDisplayableItemClassType reads the schema range and turns each
 * numeric code into a row whose id is the func id followed by the code. onOperate later strips
 * that prefix from the tapped row id to recover the code to publish. Both methods must therefore
 * build and parse ids the same way.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.CheckItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R

class FuncSingleRecordingTime(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {
    override fun getId() = "FuncSingleRecordingTime"

    override fun getNameResId(): Int = 0

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_single_recording_time)
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera.querySupportByDPCode("recording_time")
    }

    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.queryValueByDPCode(
            "recording_time",
            String::class.java
        )
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        // Labels are in code order: code 1 picks the first entry, 2 the second and 3 the third.
        var displayableItems = arrayListOf(
            context.getString(R.string.ipc_time_1_minute),
            context.getString(R.string.ipc_time_2_minutes),
            context.getString(R.string.ipc_time_3_minutes),
        )

        val items = mutableListOf<IDisplayableItem<*>>()
        items.add(SpaceItem())

        val enumSchemaProperty = mIThingSmartCamera?.querySchemaPropertyByDPCode(
            "recording_time",
            EnumSchemaExBean::class.java
        )

        enumSchemaProperty?.range?.let {
            for (i in it) {
                // The code is kept as a string so the checked test compares it directly with the
                // string current value.
                val indexOfFirst = "$i"
                try {
                    val size = displayableItems.size
                    // Range values are 1-based indexes into the option labels
                    if ((i.toInt() - 1) in 0..(size - 1)) {
                        val singleRecordingTimeItem: CheckItem =
                            DelegateUtil.generateCheckItem(
                                id + indexOfFirst, displayableItems[i.toInt() - 1],
                                NormaItem.LOCATE.MIDDLE,
                                indexOfFirst == currentValue
                            )
                        items.add(singleRecordingTimeItem)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return items
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // For the row id FuncSingleRecordingTime2, the substring after the id prefix is "2", and
        // that string is the value published.
        val replace = id.substring(getId().length, id.length)
        mIThingSmartCamera?.publishDP("recording_time", replace,
            object : IPublishDpsCallback {
                // Only success notifies the handler, with message 1203. A null handler means
                // nothing is sent.
                override fun onPublishDpsSuccess() {
                    handler?.sendEmptyMessage(1203)
                }

                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {

                }
            })

    }


}
