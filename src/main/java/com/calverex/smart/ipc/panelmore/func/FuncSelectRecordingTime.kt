/*
 * Builds a single-choice list for the ipc_recording_time data point: a title row and one check row
 * for each schema range code that rangeMap can label, with the row matching the current value
 * checked. The flow mirrors the alarm interval list; only the data point code, the labels and the
 * title string differ. Item ids combine ID and the range code, so whatever handles a tapped row
 * can recover the code from the id.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.CheckItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/**
 * 7: 10
 * 0: 15
 * 1: 20
 * 2: 30
 * 3: 45
 * 4: 60
 * 5: 90
 * 6: 120
 */
class FuncSelectRecordingTime(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {
    companion object {
        const val ID = "FuncSelectRecordingTime"
        /**
         * Code 7 maps to the smallest label, so the order of the schema range does not give the
         * display order.
         */
        val rangeMap = mapOf<String, String>(
            "7" to "10",
            "0" to "15",
            "1" to "20",
            "2" to "30",
            "3" to "45",
            "4" to "60",
            "5" to "90",
            "6" to "120"
        )
    }

    override fun getId() = ID
    override fun getNameResId(): Int = R.string.ipc_recording_duration_set
    override fun getDescribe(context: Context): String? = context.getString(nameResId)
    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("ipc_recording_time") ?: false
    }

    override fun getCurrentValue(): Any? {
        return mIThingSmartCamera?.queryValueByDPCode(
            "ipc_recording_time", String::class.java
        )
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        var items = mutableListOf<IDisplayableItem<*>>()

        // Returns an empty list when the current value is null or empty, which hides the whole
        // section.
        if (currentValue == null || TextUtils.equals("", "$currentValue")) {
            return items
        }

        try {

            // 01 Title
            items.add(DelegateUtil.generateTitleItem(id, getDescribe(context)))

            // 01 List
            val enumSchemaProperty = mIThingSmartCamera?.querySchemaPropertyByDPCode(
                "ipc_recording_time",
                EnumSchemaExBean::class.java
            )
            // A missing schema or range leaves only the title row.
            enumSchemaProperty?.range?.let { rangeList ->
                var checkItems = mutableListOf<CheckItem>()
                for (range in rangeList) {
                    // Codes without a label are dropped. Each row id is ID plus the code, for
                    // example FuncSelectRecordingTime7, and the row is checked when the code
                    // string equals the current value.
                    if (rangeMap.containsKey(range)) {
                        val checkItem: CheckItem = DelegateUtil.generateCheckItem(
                            "$id$range",
                            rangeMap.get(range),
                            NormaItem.LOCATE.MIDDLE,
                            TextUtils.equals(range, currentValue.toString())
                        )
                        checkItems.add(checkItem)
                    }
                }
                // Order the options by their numeric value
                checkItems.sortBy { it.title?.toIntOrNull() }

                // The numeric sort has to run before the "s" suffix is added. For range [4,7,0],
                // the titles 60,10,15 become 10s,15s,60s.
                checkItems.forEach { it.title = it.title + "s" }

                items.addAll(checkItems)
            }
        } catch (e: Exception) {
            // An exception from the schema lookup or item creation is printed, and the items built
            // so far are returned.
            e.printStackTrace()
        }

        return items
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler
    ) {

        TextUtils.equals(id, ID)

    }


}
