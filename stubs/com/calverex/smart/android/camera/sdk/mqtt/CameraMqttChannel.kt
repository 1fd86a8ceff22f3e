/*
 * Stand-in for a camera on the app's device channel (MQTT), for the Wi-Fi switch's requests: an
 * online camera of the home answers from its device data (meta "wifi": its network, meta
 * "wifiList": the networks it sees). wifiConnect to a network it sees answers 0 and moves the camera
 * there, to another one 1; an offline camera answers nothing.
 */
package com.calverex.smart.android.camera.sdk.mqtt

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.home.sdk.ThingHomeSdk

object CameraMqttChannel {
    private var receiver: ((JSONObject) -> Unit)? = null

    fun setReceiver(listener: ((JSONObject) -> Unit)?) {
        receiver = listener
    }

    fun publish(devId: String, request: JSONObject) {
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        if (device == null || !device.isOnline) return
        val meta = device.meta
        val list = JSON.parseArray(JSON.toJSONString(meta["wifiList"] ?: JSONArray()))
        val type = request.getString("reqType")
        val params = request.getJSONObject("data")
        val data = when (type) {
            "wifiInfo" -> JSON.parseObject(JSON.toJSONString(meta["wifi"] ?: JSONObject()))
            "wifiList" -> JSONObject().fluentPut("list", list)
            "wifiConnect" -> {
                val network = list.map { it as JSONObject }.firstOrNull { it.getString("ssid") == params.getString("ssid") }
                if (network != null) meta["wifi"] = JSONObject(network).fluentPut("network", 0)
                JSONObject().fluentPut("devId", devId).fluentPut("resCode", if (network != null) 0 else 1)
            }
            else -> return
        }
        val reply = JSONObject().fluentPut("data", JSONObject().fluentPut("respType", type).fluentPut("data", data))
        Handler(Looper.getMainLooper()).post { receiver?.invoke(reply) }
    }
}
