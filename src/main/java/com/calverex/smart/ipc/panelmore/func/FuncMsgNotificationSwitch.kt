/*
 * Shows a single on/off switch for the ipc_doorbell_message data point and writes the new state
 * back to the camera. The switch is built from the current value and flagged when that value is
 * not yet synchronized. Toggling publishes the status and reports the outcome to the caller
 * through Handler messages, with a reminder toast when the write succeeded but the data point is
 * still unsynchronized.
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

class FuncMsgNotificationSwitch(mIThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(mIThingSmartCamera) {

    override fun getId() = "FuncMsgNotificationSwitch"
    override fun getNameResId(): Int = 0

    override fun getDescribe(context: Context) = context.getString(R.string.ipc_notification)

    /**
     * The row is hidden when there is no camera as well as when the data point is unsupported.
     */
    override fun isSupport() =  mIThingSmartCamera?.querySupportByDPCode("ipc_doorbell_message") == true

    override fun getCurrentValue(): Boolean {
        // A missing camera or missing value reads as off.
        return mIThingSmartCamera?.queryValueByDPCode("ipc_doorbell_message", Boolean::class.java) == true
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<out IDisplayableItem<*>> {
        val items = mutableListOf<IDisplayableItem<*>>()

        val checkClickItem = DelegateUtil.generateSwitchItem(
            id,
            getDescribe(context),
            NormaItem.LOCATE.SINGLE,
            mIThingSmartCamera?.queryValueByDPCode(
                "ipc_doorbell_message",
                Boolean::class.java
            ) == true
        )

        checkClickItem.setNotSynchronized(
            mIThingSmartCamera?.isNotDPSynchronized("ipc_doorbell_message") == true)

        items.add(checkClickItem)

        return items
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler?
    ) {
        // The operation type is not checked, so every call publishes status as the new switch
        // state.
        mIThingSmartCamera?.apply {
            publishDP("ipc_doorbell_message", status, object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() {
                    handler?.sendEmptyMessage(1678)
                    if (mIThingSmartCamera?.isNotDPSynchronized("ipc_doorbell_message") == true) {
                        CameraToastUtil.showToast(
                            AppUtils.getContext(),
                            AppUtils.getContext().resources.getString(R.string.ipc_wake_up_reminder)
                        )
                    }
                }

                // A failure sends a different message code from success and shows no toast.
                override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                    handler?.sendEmptyMessage(1680)
                }
            })
        }
    }
}
