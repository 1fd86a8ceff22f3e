/*
 * Offers auto lock screen timeouts as a title plus one check item per enum value of
 * ipc_auto_lock_screen, and publishes the value the user picks. Each item is labelled with a
 * readable duration from formatTime. Item ids are this func's id followed by the raw enum value,
 * so onOperate recovers the value by cutting off the id prefix. Only a successful publish sends
 * message 1203 to the handler.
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
import com.calverex.smart.ipc.camera.ui.R

/**
 *@description自动锁屏
 */
class FuncAutoLockScreen(iThingSmartCamera: IThingMqttCameraDeviceManager) :DpFunc(iThingSmartCamera){
    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("ipc_auto_lock_screen") == true
    }

    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.queryValueByDPCode("ipc_auto_lock_screen",String::class.java)
    }

    override fun getId(): String {
        return "FuncAutoLockScreen"
    }

    override fun getNameResId(): Int {
      return 0
    }

    override fun getDescribe(context: Context): String? {
        return ""
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val displayableItems = ArrayList<IDisplayableItem<*>>()
        val titleItem = DelegateUtil.generateTitleItem(
            id, context.getString(R.string.ipc_auto_lock_screen_tips)
        )
        displayableItems += titleItem

        val range = mIThingSmartCamera?.querySchemaPropertyByDPCode(
            "ipc_auto_lock_screen",
            EnumSchemaExBean::class.java)?.range

        // Each enum value is parsed to an Int for its label. A non-numeric value throws, the
        // exception is caught, and that value simply gets no item.
        range?.forEach {ranges ->
            try {
                val value = ranges.toString()
                val name = id + value
                val checkItem = DelegateUtil.generateCheckItem(
                    name, formatTime(context,ranges.toInt()), NormaItem.LOCATE.MIDDLE, value == this.getCurrentValue()
                )
                displayableItems += checkItem
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return displayableItems
    }

    /**
     * 格式化时间
     * @param timeSecond 时间秒
     * @return String
     */
    private fun formatTime(context: Context,timeSecond: Int): String {
        // Splits the seconds into hours, minutes and seconds. For example, 3725 gives 1, 2 and 5,
        // and 90 gives 0, 1 and 30.
        val hour = (timeSecond / (60 * 60))
        val minute = (timeSecond % (60 * 60) / 60)
        val second = (timeSecond % 60)
        val minuteStr: String
        val secondStr: String
        // With hours present, zero minutes or seconds are left out, e.g. 3600 yields only the hour
        // part.
        if (hour > 0) {
            minuteStr = if (minute > 0) minute.toString() + context.getString(R.string.ipc_auto_lock_screen_time_unit_minute) else ""
            secondStr = if (second > 0) second.toString() + context.getString(R.string.ipc_auto_lock_screen_time_unit_second) else ""
            return "${hour}${context.getString(R.string.ipc_auto_lock_screen_time_unit_hour)}${minuteStr}${secondStr}"

        } else if (minute > 0) {
            secondStr = if (second > 0) second.toString() + context.getString(R.string.ipc_auto_lock_screen_time_unit_second) else ""
            return ("${minute}${context.getString(R.string.ipc_auto_lock_screen_time_unit_minute)}${secondStr}")
        } else if (second > 0) {
            return second.toString() + context.getString(R.string.ipc_auto_lock_screen_time_unit_second)
        }
        // Reached when all three parts are zero, so a value of 0 shows the "never" text.
        return context.getString(R.string.ipc_auto_lock_screen_never)
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // Every operation type is treated as a pick. The suffix after this func's id is published
        // as the new value, e.g. "FuncAutoLockScreen60" publishes "60".
        val value = id.substring(this.id.length, id.length)
        mIThingSmartCamera?.publishDP("ipc_auto_lock_screen",value,object :
            IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                handler?.sendEmptyMessage(1203)
            }

            override fun onPublishDpsFail(errorCode: String,errorMsg: String) {
            }
        })
    }
}
