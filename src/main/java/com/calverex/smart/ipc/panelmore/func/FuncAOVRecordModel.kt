/*
 * Builds the AOV recording section of a camera settings list and turns taps on it into data point
 * publishes. getDisplayableItemClassType reads the switch, mode and custom frame data points and
 * returns a spacer, the switch, one check item per known mode and, when mode "3" is selected, a
 * frame entry. It also caches the frame range and current rate, which onOperate later sends to the
 * handler when that entry is clicked. Every publish, whether it succeeds or fails, ends by sending
 * message 1203 to the handler. setCloudStatus must run before isSupport for the cloud branch of
 * that check to count.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R

class FuncAOVRecordModel (
    val context: Context,
    iThingSmartCamera: IThingMqttCameraDeviceManager
) : DpFunc(iThingSmartCamera){

    companion object {
        const val RECORD_MODE_AOV_SWITCH_CODE = "record_mode_aov_switch"
        const val TAG_RECORD_MODE_AOV_SETTING = "record_mode_aov_setting"
        const val TAG_RECORD_MODE_AOV_SETTING_FRAME = "record_mode_aov_setting_frame"
    }

    /**
     * Keys are record_aov_mode enum values, and each maps to a title and a subtitle. Values
     * missing from this map get no list item, and mode "3" has an empty subtitle.
     */
    private val modeMap = mapOf(
        "1" to arrayOf(context.getString(R.string.ipc_sdcard_record_mode_aov_mode_power_saving), context.getString(R.string.ipc_sdcard_record_mode_aov_mode_power_saving_tips)),
        "2" to arrayOf(context.getString(R.string.ipc_sdcard_record_mode_aov_mode_all_time), context.getString(R.string.ipc_sdcard_record_mode_aov_mode_all_time_tips)),
        "3" to arrayOf(context.getString(R.string.ipc_sdcard_record_mode_aov_customize), "")
    )

    /**
     * Filled only when the list is built with mode "3" selected, so a frame click before that
     * sends null.
     */
    private var customizeFrameData : List<String>? =null
    private var mCurrentFps : String? = null
    /**
     * Starts at 0 and changes only through setCloudStatus; isSupport compares it with 10010.
     */
    private var mCloudServiceStatus = 0

    /**
     * Returns the device SD card status only when it is supported and is an Int. Every other case
     * yields 5, the value isSupport treats specially.
     */
    private fun getSdcardStatus() : Int{
        if (mIThingSmartCamera.isSupportSDcardStatus()) {
            val o = mIThingSmartCamera.getSDCardStatusValue()
            if (o is Int){
                return o
            }
        }
        return 5
    }
    override fun isSupport(): Boolean {
        // The switch data point must exist, and either the SD status must differ from 5 or the
        // cloud status must be 10010. For example, a camera without SD status support yields 5, so
        // it shows only when setCloudStatus stored 10010.
        return mIThingSmartCamera?.querySupportByDPCode(RECORD_MODE_AOV_SWITCH_CODE) == true &&
                (getSdcardStatus() != 5 || mCloudServiceStatus == 10010)
    }


    override fun getCurrentValue(): Any? {
        return mIThingSmartCamera?.queryValueByDPCode(RECORD_MODE_AOV_SWITCH_CODE, String::class.java)
    }

    override fun getId(): String {
        return "FuncAOVRecordModel"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String {
        return ""
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val displayableItems = ArrayList<IDisplayableItem<*>>()
        // A null or missing switch value counts as off.
        val switchOn = mIThingSmartCamera?.queryValueByDPCode(RECORD_MODE_AOV_SWITCH_CODE, java.lang.Boolean.TYPE) == true
        displayableItems.add(SpaceItem())

        val switchItem = DelegateUtil.generateSwitchSubItem(id + TAG_RECORD_MODE_AOV_SETTING, context.getString(R.string.record_mode_aov_switch),
            context.getString(R.string.ipc_sdcard_record_mode_aov_subtitle), NormaItem.LOCATE.START, switchOn)
        displayableItems.add(switchItem)

        // With the switch off, or record_aov_mode reported unsupported, only the spacer and the
        // switch are shown.
        if (!switchOn || mIThingSmartCamera?.querySupportByDPCode("record_aov_mode") == false) {
            return displayableItems
        }

        val recordModeValue = mIThingSmartCamera?.queryValueByDPCode("record_aov_mode", String::class.java)
        val range = mIThingSmartCamera?.querySchemaPropertyByDPCode("record_aov_mode", EnumSchemaExBean::class.java)?.range

        // The schema range decides item order. Each id is this func's id plus the mode value,
        // which the CHECK branch strips back off.
        range?.forEach { mode ->
            modeMap[mode]?.let {
                val modeItem = DelegateUtil.generateCheckItem(
                    id + mode, it[0], it[1], NormaItem.LOCATE.START, mode == recordModeValue)
                displayableItems.add(modeItem)
            }
        }

        if ("3" == recordModeValue) {
            if (mIThingSmartCamera?.querySupportByDPCode("record_aov_mode_customize") == false) {
                return displayableItems
            }

            // Cached here for the CLICK branch of onOperate.
            customizeFrameData = mIThingSmartCamera?.querySchemaPropertyByDPCode("record_aov_mode_customize", EnumSchemaExBean::class.java)?.range
            mCurrentFps = mIThingSmartCamera?.queryValueByDPCode("record_aov_mode_customize", String::class.java)

            // A missing or empty rate is shown and later sent as "5".
            if(mCurrentFps == null ||mCurrentFps?.length == 0 ){
                mCurrentFps = "5"
            }

            // The subtitle joins the rate and the unit string, e.g. "5" plus a space plus the
            // frame unit text.
            val item = DelegateUtil.generateCheckClickItem(
                id + TAG_RECORD_MODE_AOV_SETTING_FRAME,
                context.getString(R.string.ipc_sdcard_record_mode_aov_frame),
                mCurrentFps+" "+context.getString(R.string.ipc_sdcard_record_mode_aov_mode_frame),
                NormaItem.LOCATE.START,
                CheckClickItem.CHECK_STATUS.NONE, true)
            displayableItems.add(item)
        }
        return displayableItems
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean, handler: Handler) {
        when (type) {
            ICameraFunc.OPERATE_TYPE.SWITCH -> {
                if (id.contains(TAG_RECORD_MODE_AOV_SETTING)) {
                    mIThingSmartCamera?.publishDP(RECORD_MODE_AOV_SWITCH_CODE, status, object : IPublishDpsCallback {
                        override fun onPublishDpsSuccess() {
                            handler.sendEmptyMessage(1203)
                        }

                        override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                            handler.sendEmptyMessage(1203)
                        }
                    })
                }
            }

            ICameraFunc.OPERATE_TYPE.CHECK-> {
                // Recovers the mode from the suffix after this func's id, e.g.
                // "FuncAOVRecordModel2" gives "2".
                val mode = id.substring(this.id.length, id.length)
                mIThingSmartCamera?.publishDP("record_aov_mode", mode, object : IPublishDpsCallback {
                    override fun onPublishDpsSuccess() {
                        handler.sendEmptyMessage(1203)
                    }

                    override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                        handler.sendEmptyMessage(1203)
                    }
                })
            }

            ICameraFunc.OPERATE_TYPE.CLICK -> {
                if (id.contains(TAG_RECORD_MODE_AOV_SETTING_FRAME)) {
                    val msg = Message.obtain()

                    msg.what=1340
                    msg.obj = customizeFrameData
                    // Carries the cached rate as an Int. Null or non-numeric text falls back to 5,
                    // e.g. "10" becomes 10 and "abc" becomes 5.
                    msg.arg1 = mCurrentFps?.toIntOrNull() ?: 5


                    handler.sendMessage(msg)
                }
            }
            else -> {}
        }
    }

    /**
     * Stores the status that isSupport reads, then sends 1203 to the handler.
     */
    fun setCloudStatus(cloudServiceStatus: Int, handler: Handler) {
        mCloudServiceStatus = cloudServiceStatus
        handler.sendEmptyMessage(1203)
    }

    /**
     * Publishes the string value as given, with no check against customizeFrameData.
     */
    fun setCustomizeFps(value: String, handler: Handler) {
        mIThingSmartCamera?.publishDP("record_aov_mode_customize", value, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                handler.sendEmptyMessage(1203)
            }
            override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                handler.sendEmptyMessage(1203)
            }
        })
    }
}
