/*
 * Provides one clickable entry for the parking recording method that only triggers navigation. The
 * entry is shown when the device supports "ipc_parking_select". A click asks the handler to act by
 * sending message 1687, and no data point is published. Its label comes from getDescribe, and its
 * current value is always empty.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncParkingSelect(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {
    override fun getId(): String = TAG
    override fun getNameResId(): Int = 0
    /**
     * A null camera manager makes this report unsupported instead of throwing.
     */
    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode("ipc_parking_select") ?: false

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDescribe(context: Context?): String {
        // With no context the label is an empty string, so the item can still be built.
        return context?.getString(R.string.ipc_recording_method) ?: ""
    }

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<Any>> {

        val list: MutableList<IDisplayableItem<Any>> = ArrayList()

        // The item has empty secondary text and CHECK_STATUS.NONE, so it shows no check mark; its
        // id is TAG.
        list.add(
            DelegateUtil.generateCheckClickItem(
                id,
                getDescribe(context),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true)
        )
        return list
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Only click operations send 1687; switch or other operation types are ignored, and status
        // is unused.
        if(type == ICameraFunc.OPERATE_TYPE.CLICK){
            handler?.sendEmptyMessage(1687)
        }
    }

    companion object{
        const val TAG = "FuncParkingSelect"
    }
}
