/*
 * Shows the ONVIF authentication method as a clickable row whose subtitle names the current mode,
 * and hands clicks to the caller. The mode comes from the manager's onvifAuthenticationMode,
 * falling back to "0" when there is no manager. getDescribe compares that mode with
 * OnvifAuthenticationMode.WS.dpValue to pick one of two labels. onOperate publishes nothing
 * itself; it only posts the msgWhat given by whoever built this object.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.mode.OnvifAuthenticationMode
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/**
 * msgWhat is posted for every operation, whatever the operate type or value. The manager is kept
 * as this class's own property as well as being passed to DpFunc.
 */
class FuncOnvifAuthentication(
    private val msgWhat: Int,
    private val iThingSmartCamera: IThingMqttCameraDeviceManager?
) : DpFunc(iThingSmartCamera) {
    private val TAG = "FuncOnvifAuthentication"
    override fun getId(): String {
        return TAG
    }

    override fun getNameResId(): Int {
        return R.string.ipc_settings_onvif_authentication
    }

    override fun getCurrentValue(): Any {
        return iThingSmartCamera?.onvifAuthenticationMode ?: "0"
    }

    override fun getDescribe(context: Context?): String {
        // toString lets the comparison work whatever type the mode has; every value that is not
        // the WS one, including an unmatched fallback, falls to the digest label.
        if (currentValue.toString() == OnvifAuthenticationMode.WS.dpValue) {
            // A null context yields an empty subtitle instead of an exception.
            return context?.getString(R.string.ipc_settings_onvif_authentication_ws) ?: ""
        } else {
            return context?.getString(R.string.ipc_settings_onvif_authentication_digest) ?: ""
        }
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val data = mutableListOf<IDisplayableItem<*>>()
        // The title comes from nameResId and the subtitle from getDescribe, so the subtitle
        // follows the mode read at the moment the list is built.
        val item = DelegateUtil.generateCheckClickItem(
            id, context!!.getString(nameResId),
            getDescribe(context), NormaItem.LOCATE.MIDDLE,
            CheckClickItem.CHECK_STATUS.NONE, true, true
        )
        data.add(item)
        // The list is built as IDisplayableItem<*> and cast unchecked to match the overridden
        // return type.
        return data as MutableList<IDisplayableItem<Any>>
    }

    override fun onOperate(
        id: String?,
        operate: ICameraFunc.OPERATE_TYPE?,
        value: Boolean,
        handler: Handler?
    ) {
        handler?.sendEmptyMessage(msgWhat)
    }

    override fun dynamicTypeName(): String {
        return "camerasetting_onvif_change_authentication"
    }

    override fun isSupport(): Boolean {
        // Support is decided only by onvif_auth_method, even though the mode itself is read from a
        // separate manager property.
        return iThingSmartCamera != null && iThingSmartCamera.querySupportByDPCode(
            "onvif_auth_method"
        )
    }
}
