/*
 * Chooses which activity class shows a screen camera or a doorbell call, and is registered as the
 * AbsCameraPanelUiService implementation. The new_ipc_call_style pack flag, which defaults to
 * true, selects the new screens. A device whose product id appears in the ipc_call_limit_pids
 * string falls back to the older screens, but that check needs a device id to load the DeviceBean.
 * Doorbell messages always open DoorBellCallingActivity, and doorlock messages always take the
 * older direct camera screen.
 */
package com.calverex.smart.ipc.camera.panel.ui.service

import android.text.TextUtils

import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity
import com.calverex.smart.ipc.camera.doorbellpanel.activity.NewDoorBellDirectCameraActivity
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.doorbell.DoorBellCallingActivity
import com.calverex.smart.ipc.camera.panel.ui.screen.NewScreenCameraPanelActivity
import com.calverex.smart.ipc.camera.panel.ui.screen.ScreenCameraPanelActivity
import com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig

@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService")
class CameraPanelUiService: AbsCameraPanelUiService() {

    /**
     * With no device id, only the pack flag decides, so no product id limit applies.
     */
    override fun getScreenCameraActivityClass(): Class<*> {
        return if (PackConfig.getBoolean("new_ipc_call_style",true)){
            NewScreenCameraPanelActivity::class.java
        } else {
            ScreenCameraPanelActivity::class.java
        }
    }

    override fun getScreenCameraActivityClass(devId: String?): Class<*> {
        val isNewDoorbellStyle = PackConfig.getBoolean("new_ipc_call_style",true)
        val deviceBean = if (!devId.isNullOrEmpty()) DeviceInfoUtils.getDeviceBean(devId) else null
        return if (isNewDoorbellStyle && !isPidLimitedByLang(deviceBean)){
            NewScreenCameraPanelActivity::class.java
        } else {
            ScreenCameraPanelActivity::class.java
        }
    }

    /**
     * Delegates with a null device id, which leaves the product id check false.
     */
    override fun getDoorbellActivityClass(msgType: String?): Class<*> {
        return getDoorbellActivityClass(msgType, null)
    }

    override fun getDoorbellActivityClass(msgType: String?, devId: String?): Class<*> {
        if ("doorbell" == msgType) {
            return DoorBellCallingActivity::class.java
        } else {
            val isDoorlock = MSG_TYPE_DOORLOCK == msgType
            val isNewDoorbellStyle = PackConfig.getBoolean("new_ipc_call_style",true)
            val deviceBean = if (!devId.isNullOrEmpty()) DeviceInfoUtils.getDeviceBean(devId) else null
            // Example: with the flag true, a non-doorlock type and a listed product id, the result
            // is DoorBellDirectCameraActivity.
            return if (isNewDoorbellStyle && !isDoorlock && !isPidLimitedByLang(deviceBean)){
                NewDoorBellDirectCameraActivity::class.java
            }else{
                DoorBellDirectCameraActivity::class.java
            }
        }
    }

    /**
     * Returns true only when the product id exactly equals one of the comma-separated entries
     * after trimming; a null bean, an empty product id or an empty resource give false. For
     * example, a list "p1, p2" with productId "p2" matches on the trimmed second entry. The list
     * is read from string resources, so it can differ by locale.
     */
    private fun isPidLimitedByLang(deviceBean: DeviceBean?): Boolean {
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.productId)) return false
        val pids = AppUtils.getContext().getString(R.string.ipc_call_limit_pids)
        if (TextUtils.isEmpty(pids)) return false
        val arr = pids.split(",")
        for (pid in arr) {
            if (pid.trim() == deviceBean.productId) return true
        }
        return false
    }

    companion object {
        private const val MSG_TYPE_DOORLOCK = "doorlock"
    }
}
