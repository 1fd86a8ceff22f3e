/*
 * Builds a single-choice list for the PIR alarm interval data point: a title row followed by one
 * check row for each schema option that has a label. The current value from getCurrentValue is
 * compared with each schema range code to mark the checked row. rangeMap turns each range code
 * into the number that is shown.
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

class FuncSelectAlarmInterval(iThingSmartCamera: IThingMqttCameraDeviceManager) : DpFunc(iThingSmartCamera) {
    companion object {
        const val ID = "FuncSelectAlarmInterval"
        /**
         * Keys are schema range codes and values are the numbers shown. Code 4 maps to 5, so the
         * order of the codes does not match the order of the values.
         */
        val rangeMap = mapOf<String, String>("0" to "0", "4" to "5", "1" to "10", "2" to "30", "3" to "60")
    }

    override fun getId() = ID

    override fun getDescribe(context: Context): String? = context.getString(nameResId)

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("pir_alarm_interval") ?: false
    }

    override fun getNameResId(): Int = R.string.ipc_settings_alarm_interval

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler
    ) {

    }

    override fun getCurrentValue(): Any? {
        return mIThingSmartCamera?.queryValueByDPCode("pir_alarm_interval", String::class.java)
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        var items = mutableListOf<IDisplayableItem<*>>()

        // A null or empty current value yields an empty list, so the section is hidden rather than
        // shown with nothing checked.
        if (currentValue == null || TextUtils.equals("", "$currentValue")) {
            return items
        }

        try {

            // 01 Title
            items.add(DelegateUtil.generateTitleItem(id, getDescribe(context)))

            // 01 List
            val enumSchemaProperty = mIThingSmartCamera?.querySchemaPropertyByDPCode(
                "pir_alarm_interval",
                EnumSchemaExBean::class.java
            )
            // If the schema lookup returns null or has no range, only the title row is returned.
            enumSchemaProperty?.range?.let { rangeList ->
                var checkItems = mutableListOf<CheckItem>()
                for (range in rangeList) {
                    // Range codes missing from rangeMap are skipped. Each row id is the func id
                    // plus the code, for example FuncSelectAlarmInterval4, and a row is checked
                    // when its code string equals the current value.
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

                // The numeric sort must run before the "s" suffix is added, because toIntOrNull
                // returns null for a title like "10s". With range [0,1,2,3,4], the unsorted titles
                // 0,10,30,60,5 become 0s,5s,10s,30s,60s.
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


}
