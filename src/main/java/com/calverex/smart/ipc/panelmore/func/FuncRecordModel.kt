/*
 * Adds a clickable settings row that shows the current recording mode. When tapped, it asks the
 * host screen, through Handler message 118, to open the mode settings. Visibility depends on
 * record-mode support and, on devices that have an SD-card record switch, on that switch being on.
 * The row's subtitle maps the record_mode data point string to a localized label.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncRecordModel(mMsgClick: Int, private val mIThingSmartCamera: IThingMqttCameraDeviceManager?) : DevFunc(mMsgClick) {
    override fun isSupport(): Boolean {
        // Example: if the device supports the SD record switch but the switch is off, the row is
        // hidden even when record mode is supported. Without that switch, record-mode support
        // alone decides.
        return if (mIThingSmartCamera == null) {
            false
        } else if (mIThingSmartCamera.isSupportSdCardRecordSwitch()) {
            mIThingSmartCamera.isSDCardRecordSwitch() && mIThingSmartCamera.isSupportRecordModel()
        } else {
            mIThingSmartCamera.isSupportRecordModel()
        }
    }

    /**
     * Every operate type sends the same message; id, type and status are not read.
     */
    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean, handler: Handler) {
        handler.sendEmptyMessage(118)
    }

    override fun dynamicTypeName(): String {
        return "cameraSetting_record_setting"
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val items = ArrayList<IDisplayableItem<*>>()
        // Keys are the string values of record_mode. Any other value, a null camera or a missing
        // value leaves the subtitle empty, for example "4" gives "".
        val mapReocrdModel = mapOf("1" to context.getString(R.string.ipc_sdcard_record_mode_event),
                "2" to context.getString(R.string.ipc_sdcard_record_mode_ctns),
                "3" to context.getString(R.string.ipc_record_mode_timing))
        val describe: String = mapReocrdModel[mIThingSmartCamera?.queryValueByDPCode("record_mode", String::class.java)] ?: ""
        items.add(DelegateUtil.generateCheckClickItem(
            id,
            context.getString(R.string.ipc_sdcard_record_mode_settings),
            describe,
            NormaItem.LOCATE.START,
            CheckClickItem.CHECK_STATUS.NONE,
            true)!!)
        return items
    }

    override fun getId(): String {
        return "FuncRecordModel"
    }

    override fun getNameResId(): Int {
        return 0
    }
}
