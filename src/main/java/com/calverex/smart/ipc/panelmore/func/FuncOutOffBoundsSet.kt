/*
 * Adds a clickable row for the cross-line detection area, shown only when the device supports
 * out_off_bounds_set. The row has the modify label as its subtitle and no current value. A click
 * reaches the caller as message 1689 on the Handler, the same number FuncOutOffBounds posts.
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

class FuncOutOffBoundsSet(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {
    override fun isSupport(): Boolean {
        // A null manager counts as unsupported, so the row is not offered.
        return mIThingSmartCamera != null && mIThingSmartCamera
            .querySupportByDPCode("out_off_bounds_set")
    }

    override fun getId(): String {
        return TAG
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDescribe(context: Context?): String {
        // A null context gives an empty title instead of an exception.
        return context?.getString(R.string.ipc_cross_line_detection_area) ?: ""
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        // When context is null, context?.getString passes null as the subtitle, while the title
        // falls back to an empty string.
        val item = DelegateUtil.generateCheckClickItem(
            id,
            getDescribe(context),
            context?.getString(R.string.ipc_modify),
            NormaItem.LOCATE.MIDDLE,
            CheckClickItem.CHECK_STATUS.NONE,
            true
        ) as IDisplayableItem<Any>
        return arrayListOf<IDisplayableItem<Any>>(item)
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, value: Boolean, handler: Handler?) {
        // Only a CLICK with a non-null Handler posts the message; the id and value are not used.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK && handler != null) {
            handler.sendEmptyMessage(1689)
        }
    }

    companion object {
        const val TAG = "FuncOutOffBoundsSet"
    }
}
