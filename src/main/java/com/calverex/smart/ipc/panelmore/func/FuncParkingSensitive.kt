/*
 * Provides one clickable entry for parking collision sensitivity that only triggers navigation.
 * The entry is shown when the device supports the data point "parking_sensitive". A click sends
 * message 1688 to the handler and publishes nothing. Its label comes from getDescribe, and its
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

class FuncParkingSensitive(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {
    override fun getId(): String = TAG
    override fun getNameResId(): Int = 0
    /**
     * A null camera manager yields false here rather than a NullPointerException.
     */
    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode("parking_sensitive") ?: false

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDescribe(context: Context?): String {
        // A null context gives an empty label instead of failing.
        return context?.getString(R.string.parking_collision_event_sensitivity) ?: ""
    }

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<Any>> {

        val list: MutableList<IDisplayableItem<Any>> = ArrayList()

        // The item carries no secondary text and no check state, and its id equals TAG through
        // getId.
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
        // Any operation type other than CLICK is ignored, and status plays no part.
        if(type == ICameraFunc.OPERATE_TYPE.CLICK){
            handler?.sendEmptyMessage(1688)
        }
    }

    companion object{
        const val TAG = "FuncParkingSensitive"
    }
}
