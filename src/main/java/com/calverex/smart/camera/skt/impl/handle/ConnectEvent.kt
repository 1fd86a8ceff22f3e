/*
 * Starts a P2P camera connection for the message's device, applying the message params as extended
 * connect settings before connecting. A non-empty string under config is parsed into a
 * CameraInfoBean and passed to the richer connect overload; otherwise the plain overload is used.
 */
package com.calverex.smart.camera.skt.impl.handle

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback
import com.calverex.smart.ipc.yuv.monitor.utils.log.L

class ConnectEvent : BasePostMan() {
    override fun onHandle(
        msg: EventMsg,
        callback: HandleEventResultCallback,
    ) {
        val camera: IThingSmartCameraP2P<*> = msg.cameraHolder.camera
        camera.setConnectExtConfig(msg.params)
        // connect
        val cameraConfig = if (msg.params?.containsKey("config") == true && msg.params["config"] is String) {
            msg.params["config"] as String
        } else {
            ""
        }
        L.i("ConnectEvent", "cameraConfig: $cameraConfig")
        val commonOperationCallback = CommonOperationCallback(callback)
        if (TextUtils.isEmpty(cameraConfig)) {
            camera.connect(msg.devId, commonOperationCallback)
        } else {
            val cameraInfoBean = try {
                JSON.parseObject(cameraConfig, CameraInfoBean::class.java)
            } catch (e: Exception) {
                L.e("ConnectEvent", "JSON parse error  cameraConfig: $cameraConfig")
                // Malformed JSON reports -1303 and returns without connecting, although the
                // extended config has already been set.
                callback.onNext(-1303, null)
                return
            }
            camera.connect(msg.devId, cameraInfoBean, commonOperationCallback)
        }
    }
}
