/*
 * Builds a pick-one list for the doorbell_sensitivity data point and publishes the chosen level.
 * The list offers only enum values that the device schema declares and that also have a label
 * here, checks the one equal to the current value, and gives each row an id made of getId plus the
 * enum key. onOperate reverses this by stripping the getId prefix, so the row ids and getId must
 * stay in step.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler

import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.ipc.camera.ui.R

class FuncMsgMotionDetectionCheck(mIThingSmartCamera: IThingMqttCameraDeviceManager?) : DpFunc(mIThingSmartCamera) {

    override fun getId() = "FuncCollisionSensitiveCheck"
    override fun getNameResId(): Int = 0
    override fun getDescribe(context: Context) = context.getString(R.string.ipc_motion_settings)
    override fun isSupport() = mIThingSmartCamera.querySupportByDPCode("doorbell_sensitivity")
    /**
     * Read anew on every call, so each row's check state follows the latest value; null when there
     * is no camera or no value.
     */
    override fun getCurrentValue(): String? {
        return  mIThingSmartCamera?.queryValueByDPCode("doorbell_sensitivity", String::class.java)
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        // Only keys 1, 2 and 3 have labels; a schema range entry such as 4 is skipped without a
        // row.
        val nameMap = mapOf(
            "1" to context.getString(R.string.ipc_settings_status_low),
            "2" to context.getString(R.string.ipc_settings_status_mid),
            "3" to context.getString(R.string.ipc_settings_status_high),
        )

        val list = mutableListOf<IDisplayableItem<*>>()

        // A spacer row always leads, so the list is never empty even when the schema supplies no
        // range.
        list.add(SpaceItem())

        val range = mIThingSmartCamera?.querySchemaPropertyByDPCode("doorbell_sensitivity", EnumSchemaExBean::class.java)?.range

        range?.forEach { key ->
            nameMap[key]?.let { name ->
                val checkItem = DelegateUtil.generateCheckItem(
                    "${id}$key",
                    name,
                    NormaItem.LOCATE.MIDDLE,
                    key == currentValue
                )
                // Only the checked row carries the not-synchronized flag.
                if (key == currentValue) {
                    checkItem.setNotSynchronized(mIThingSmartCamera?.isNotDPSynchronized("doorbell_sensitivity") == true)
                }
                list.add(checkItem)
            }
        }

        return list
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
         // Example: row id FuncCollisionSensitiveCheck3 minus the 27-character getId prefix yields
         // tag 3, which is published as the new sensitivity.
         val tag = id.substring(getId().length, id.length)
        mIThingSmartCamera?.publishDP("doorbell_sensitivity", tag, object :
            IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                handler?.sendEmptyMessage(1678)
                // Even after a successful publish the value may still be unsynchronized, in which
                // case a wake-up reminder toast is shown.
                if (mIThingSmartCamera?.isNotDPSynchronized("doorbell_sensitivity") == true) {
                    CameraToastUtil.showToast(AppUtils.getContext(),
                        AppUtils.getContext().resources.getString(R.string.ipc_wake_up_reminder)
                    )
                }
            }

            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {

            }

        })
    }


}
