/*
 * Exposes the doorbell_pir_switch data point as a single on/off switch row in a settings list.
 * isSupport decides whether the row appears at all. getDisplayableItemClassType builds the row
 * from getCurrentValue and the point's sync state, and onOperate publishes the new value to the
 * device. Results reach the caller only as empty messages on the supplied Handler: 1678 on success
 * and 1680 on failure.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.ipc.camera.ui.R

class FuncMsgPirSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    override fun isSupport(): Boolean {
        // With no device manager this returns false, so the row is hidden and the other methods
        // see no calls for an absent device.
        return mIThingSmartCamera != null && mIThingSmartCamera
            .querySupportByDPCode("doorbell_pir_switch")
    }

    override fun getId(): String {
        return "FuncMsgPirSwitch"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_pir_switch)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>?> {
        val data: MutableList<IDisplayableItem<*>?> = ArrayList()
        // currentValue is typed Any here, and comparing it with true turns anything other than
        // Boolean true into an unchecked switch.
        val item =
            DelegateUtil.generateSwitchItem(id, getDescribe(context), NormaItem.LOCATE.SINGLE, currentValue == true)
        // Flags the row while the manager reports this data point as not synchronized, so the row
        // can reflect that pending state.
        item.isNotSynchronized =
            null != mIThingSmartCamera && mIThingSmartCamera.isNotDPSynchronized("doorbell_pir_switch")
        data.add(item)
        return data
    }

    override fun onOperate(
        id: String,
        operate: ICameraFunc.OPERATE_TYPE,
        value: Boolean,
        handler: Handler?
    ) {
        // With a null manager nothing is published and the Handler receives no message at all.
        if (null != mIThingSmartCamera) {
            mIThingSmartCamera.publishDP("doorbell_pir_switch", value,
                object : IPublishDpsCallback {
                    override fun onPublishDpsSuccess() {
                        // Sent before the sync check, so the caller hears about success whether or
                        // not the reminder toast follows.
                        handler?.sendEmptyMessage(1678)
                        // Rechecked after the publish succeeds; because onOperate gets no Context,
                        // the reminder uses the application context for both the toast and the
                        // string.
                        if (null != mIThingSmartCamera && mIThingSmartCamera.isNotDPSynchronized("doorbell_pir_switch")) {
                            CameraToastUtil.showToast(
                                AppUtils.getContext(),
                                AppUtils.getContext().resources.getString(R.string.ipc_wake_up_reminder)
                            )
                        }
                    }

                    override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                        handler?.sendEmptyMessage(1680)
                    }
                })
        }
    }

    override fun getCurrentValue(): Any {
        // A null manager and a null or false value both give false, so this never returns null.
        return mIThingSmartCamera
            ?.queryValueByDPCode("doorbell_pir_switch", Boolean::class.java) == true
    }
}
