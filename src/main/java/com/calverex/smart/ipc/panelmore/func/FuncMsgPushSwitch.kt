/*
 * Presents the ipc_doorbell_push data point as a single switch row and publishes changes to it.
 * The row's checked state is read straight from the manager inside getDisplayableItemClassType. It
 * does not come through getCurrentValue, which always returns an empty string. onOperate sends new
 * values with publishDP and reports back only through empty Handler messages: 1678 on success and
 * 1680 on failure. After a successful publish, a reminder toast is shown if the point is still
 * unsynchronized.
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

class FuncMsgPushSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    override fun isSupport(): Boolean {
        // Support depends only on the device declaring ipc_doorbell_push; a null manager counts as
        // unsupported.
        return mIThingSmartCamera != null && mIThingSmartCamera
            .querySupportByDPCode("ipc_doorbell_push")
    }

    override fun getId(): String {
        return "FuncMsgPushSwitch"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getCurrentValue(): Any {
        // Always empty, so anything that needs the switch state must query the data point
        // directly, as the row builder does.
        return ""
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_bell_push)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>?> {
        val data: MutableList<IDisplayableItem<*>?> = ArrayList()
        // Comparing with true maps a null manager or a null value to an unchecked switch.
        data.add(
            DelegateUtil.generateSwitchItem(
                id,
                getDescribe(context),
                NormaItem.LOCATE.SINGLE,
                mIThingSmartCamera
                    ?.queryValueByDPCode("ipc_doorbell_push", Boolean::class.java) == true
            ) .apply {
                // apply sets the sync flag on the generated item before it is added, so the list
                // never holds the item without it.
                isNotSynchronized =
                    null != mIThingSmartCamera && mIThingSmartCamera.isNotDPSynchronized(
                        "ipc_doorbell_push"
                    )
            }
        )
        return data
    }

    override fun onOperate(
        id: String,
        operate: ICameraFunc.OPERATE_TYPE,
        value: Boolean,
        handler: Handler?
    ) {
        // A null manager makes this a no-op that posts no Handler message.
        if (null != mIThingSmartCamera) {
            mIThingSmartCamera.publishDP("ipc_doorbell_push", value,
                object : IPublishDpsCallback {
                    override fun onPublishDpsSuccess() {
                        // The Handler is optional; when it is null, success and failure are silent
                        // apart from the toast.
                        handler?.sendEmptyMessage(1678)
                        // Checked only after success: if the device still has not confirmed the
                        // point, the user gets the wake-up reminder, shown through the application
                        // context.
                        if (null != mIThingSmartCamera && mIThingSmartCamera.isNotDPSynchronized(
                                "ipc_doorbell_push"
                            )
                        ) {
                            CameraToastUtil.showToast(
                                AppUtils.getContext(),
                                AppUtils.getContext().resources.getString(R.string.ipc_wake_up_reminder)
                            )
                        }
                    }

                    override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                        // The error code and message are dropped; the caller only learns that the
                        // publish failed.
                        handler?.sendEmptyMessage(1680)
                    }
                })
        }
    }
}
