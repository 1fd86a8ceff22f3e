/*
 * Builds the record-mode choice list for a camera settings screen and publishes the chosen mode
 * back to the device through the record_mode data point. getDisplayableItemClassType reads the
 * enum range from the device schema, keeps only values that have a label in modeMap, and checks
 * the row whose value equals the current one. Each check row's id is the func id plus its value.
 * onOperate reverses that id scheme to recover the value, or passes the extra timing-setting entry
 * on to the handler. Every outcome reaches the caller only as a handler message.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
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

class FuncChangeRecordModel(
    val context: Context,
    iThingSmartCamera: IThingMqttCameraDeviceManager?
) :
    DpFunc(iThingSmartCamera) {
    // record_mode enum value -> display text
    private val modeMap: Map<String, String> = mapOf(
        "1" to context.getString(R.string.ipc_sdcard_record_mode_event),
        "2" to context.getString(R.string.ipc_sdcard_record_mode_ctns),
        "3" to context.getString(R.string.ipc_record_mode_timing)
    )

    override fun getId(): String = "FuncChangeRecordModel"
    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String =
        context.getString(R.string.ipc_sdcard_record_mode_txt)

    override fun getCurrentValue(): Any? {
        return mIThingSmartCamera?.queryValueByDPCode(
            "record_mode",
            String::class.java
        )
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val list = ArrayList<IDisplayableItem<*>>()
        list.add(SpaceItem())
        // Range entries with no label in modeMap are skipped, so a schema value other than 1, 2 or
        // 3 produces no row. A null camera or schema leaves only the spacer in the list.
        mIThingSmartCamera?.querySchemaPropertyByDPCode(
            "record_mode",
            EnumSchemaExBean::class.java
        )?.range?.forEach {
            modeMap[it]?.let { modeRes ->
                list.add(
                    DelegateUtil.generateCheckItem(
                        id + it,
                        modeRes,
                        NormaItem.LOCATE.MIDDLE,
                        it == getCurrentValue()
                    )
                )
            }
        }
        // the timing setting entry is only shown while timing mode is selected
        if ("3" == getCurrentValue()) {
            // This entry uses the START locate and an empty subtitle, unlike the mode rows. Its id
            // carries TAG_RECORD_MODE_TIMING_SETTING so that onOperate can tell it apart from
            // them.
            list.add(
                DelegateUtil.generateCheckClickItem(
                    id + TAG_RECORD_MODE_TIMING_SETTING,
                    context.getString(R.string.ipc_record_mode_timing_setting),
                    "",
                    NormaItem.LOCATE.START,
                    CheckClickItem.CHECK_STATUS.NONE,
                    true
                )
            )
        }
        return list
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("record_mode") ?: false
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler
    ) {
        // This check must come before the value is extracted, because the timing entry's id also
        // starts with getId(). Without it, the tag suffix would be published as a record_mode
        // value.
        if (id.contains(TAG_RECORD_MODE_TIMING_SETTING)) {
            handler.sendEmptyMessage(100)
            return
        }

        // item ids are getId() followed by the enum value
        val value = id.substring(getId().length, id.length)
        // For example, id "FuncChangeRecordModel2" gives the value "2". Success and failure both
        // send 1203, so the caller gets the same message whatever the result.
        mIThingSmartCamera?.publishDP("record_mode", value, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                handler.sendEmptyMessage(1203)
            }

            override fun onPublishDpsFail(code: String?, error: String?) {
                handler.sendEmptyMessage(1203)
            }
        })
    }

    companion object {
        const val TAG_RECORD_MODE_TIMING_SETTING = "record_mode_timing_setting"
    }
}
