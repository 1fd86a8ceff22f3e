/*
 * Shows a clickable row for the recorder speaker volume, visible when the record_speaker_vol data
 * point exists. The row's title comes from getNameResId. Its subtitle maps the data point's
 * integer value to a localized level through a fixed index table.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName

class FuncRecorderSpeakerVolume(mMsgClick: Int, private val mThingCamera: IThingMqttCameraDeviceManager?) : DevFunc(mMsgClick) {
    override fun isSupport(): Boolean {
        return mThingCamera?.querySupportByDPCode("record_speaker_vol")?: false
    }

    override fun dynamicTypeName(): String {
        return DynamicSettingItemName.RECORDER_SPEAKER_VOL.getName()
    }

    fun getDescribe(context: Context): String {
        // Index order defines the mapping: value 0 is low, 1 mid, 2 high and 3 off, so reordering
        // this array changes what each device value displays.
        val res = intArrayOf(R.string.ipc_settings_status_low,
            R.string.ipc_settings_status_mid,
            R.string.ipc_settings_status_high,
            R.string.ipc_settings_status_off)
        val status = mThingCamera?.queryValueByDPCode("record_speaker_vol", Int::class.java)
        // Values outside 0..3, such as 4 or -1, and a missing value give an empty subtitle instead
        // of an index error.
        return if (status != null && status in res.indices) {
            context.getString(res[status])
        } else {
            ""
        }
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val items = ArrayList<IDisplayableItem<*>>()
        // The !! throws if the generator returns null, rather than producing a list without the
        // row.
        items.add(DelegateUtil.generateCheckClickItem(
            id,
            context.getString(nameResId),
            getDescribe(context),
            NormaItem.LOCATE.MIDDLE,
            CheckClickItem.CHECK_STATUS.NONE,
            true)!!)
        return items
    }

    override fun getNameResId(): Int {
        return R.string.recorder_speaker_volume
    }
}
