/*
 * Builds the choice list of sensitivity levels for the ipc_cv_sensitive data point and writes the
 * chosen level back to the camera. Each row id is the class name followed by the level value, and
 * this is how onOperate learns which level was picked. The camera's current value decides which
 * row is shown as checked. A successful publish notifies the caller's handler.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler

import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R

class FuncCVSensitiveCheck(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {

    override fun getId(): String = FuncCVSensitiveCheck::class.java.simpleName

    override fun getNameResId(): Int = 0

    /**
     * Reads the live value as a string. It is null when there is no manager, and then no row is
     * checked.
     */
    override fun getCurrentValue(): String? =
        mIThingSmartCamera?.queryValueByDPCode("ipc_cv_sensitive", String::class.java)

    override fun getDescribe(context: Context): String =
        context.getString(R.string.ipc_movement_event_sensitivity)

    /**
     * A spacer comes first, then rows follow the order of the schema range. For example, range
     * ["1","2","3"] with current value "2" gives rows Low, Mid (checked) and High, with ids
     * FuncCVSensitiveCheck1 to FuncCVSensitiveCheck3. Values such as "0" or "4" fall outside the
     * three labels and are skipped. A missing schema leaves only the spacer.
     */
    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val strings = arrayListOf(
            context.getString(R.string.ipc_settings_status_low),
            context.getString(R.string.ipc_settings_status_mid),
            context.getString(R.string.ipc_settings_status_high)
        )
        val items = mutableListOf<IDisplayableItem<*>>()
        items.add(SpaceItem())
        val schema: EnumSchemaExBean? = this.mIThingSmartCamera
            ?.querySchemaPropertyByDPCode(
                "ipc_cv_sensitive", EnumSchemaExBean::class.java
            )
        val range: List<String>? = schema?.range
        range?.forEach { s ->
            val message = s.toString()

            // A non-numeric range entry makes parseInt throw. The exception is printed, that entry
            // gets no row, and the loop goes on with the next value.
            try {
                // range values are 1-based levels mapped onto the low/mid/high labels
                if (strings.size > Integer.parseInt(s) - 1 && Integer.parseInt(s) - 1 >= 0) {
                    items.add(
                        DelegateUtil.generateCheckItem(
                            id + message,
                            strings[Integer.parseInt(s) - 1],
                            NormaItem.LOCATE.MIDDLE,
                            message == currentValue
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return items
    }

    /**
     * Recovers the level by cutting the getId() prefix off the row id; for example,
     * FuncCVSensitiveCheck3 publishes "3". The type and status are not checked, so any operation
     * on a row triggers a publish.
     */
    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        this.mIThingSmartCamera
            ?.publishDP(
                "ipc_cv_sensitive", id.substring(getId().length, id.length),
                object : IPublishDpsCallback {
                    override fun onPublishDpsSuccess() {
                        // Only success reaches the handler, as message 1203; failures send
                        // nothing.
                        handler?.sendEmptyMessage(1203)
                    }
                    override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {}
                }
            )
    }

    override fun isSupport(): Boolean =
        mIThingSmartCamera.querySupportByDPCode("ipc_cv_sensitive")

}
