/*
 * Offers a single clickable row labelled with the movement event sensitivity string. A click on
 * the row is passed to the caller's handler as a message rather than changing the device. The row
 * is supported only when the camera reports ipc_cv_sensitive. FuncCVSensitiveCheck, later in this
 * document, lists the individual levels for the same data point.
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

class FuncCVSensitive(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {

    /**
     * The class simple name serves as the row id, so every instance produces the same id.
     */
    override fun getId() = FuncCVSensitive::class.java.simpleName

    /**
     * There is no name resource and the current value is empty; the row title comes from
     * getDescribe() instead.
     */
    override fun getNameResId(): Int  = 0

    override fun getCurrentValue(): Any = ""

    /**
     * Takes its title from getDescribe(), so a null context yields an empty title rather than an
     * exception.
     */
    override fun getDisplayableItemClassType(context: Context?) =
        mutableListOf<IDisplayableItem<Any>>().apply {
            DelegateUtil.generateCheckClickItem(
                id,
                getDescribe(context), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
            ).let { this@apply.add(it) }
        }

    override fun getDescribe(context: Context?) =
        context?.getString(R.string.ipc_movement_event_sensitivity) ?: ""

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Only CLICK operations are acted on, and the row id and status flag are ignored. If the
        // handler is null, nothing is sent.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(1689)
        }
    }

    override fun isSupport() : Boolean {
        // False when the camera manager is null.
        return mIThingSmartCamera?.querySupportByDPCode("ipc_cv_sensitive") ?: false
    }

    companion object {
        const val TAG = "FuncCVSensitive"
    }

}
