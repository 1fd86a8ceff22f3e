/*
 * Routes JSON-RPC style messages between the mini app and an IDE over the MqttClientService
 * connection. Incoming text that looks like a request is converted to a SocketRequest and passed
 * to JsonRPC2 with the current miniApp and environment. Incoming text that looks like a response
 * is matched by id to a callback that sendMessage registered. Outgoing requests and responses are
 * stamped with MqttClientService.wsToken before serialisation. startConnect bumps a generation
 * counter, and destroy's delayed teardown checks it so that it closes the connection only if no
 * newer connect has happened in the meantime.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDE2SocketRequest
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2

class IDEMessageService {
    var miniApp: MiniApp? = null
    var environment: GZLIDEV8Environment? = null
    var widgetMiniAppInfo: MiniAppInfo? = null
    /**
     * getSocketId pre-increments this value, so the first generated id is "2", then "3"; the
     * method is synchronized so concurrent senders do not get the same id.
     */
    private var id = 1
    @Volatile
    private var connectGeneration = 0
    /**
     * Keyed by request id; an entry stays until a response carrying that id arrives or destroy
     * clears the map.
     */
    private val callBackMap: MutableMap<String, IGZLResultCallback2<Any>> = LinkedHashMap()

    @Synchronized
    private fun getSocketId(): String {
        return "${++id}"
    }

    fun destroy() {
        callBackMap.clear()
        val handler = Handler(Looper.getMainLooper())
        // These snapshots let the delayed task tell whether a reconnect or a new assignment
        // happened during the 200 ms wait.
        val generation = connectGeneration
        val app = miniApp
        val env = environment
        val info = widgetMiniAppInfo
        // release the connection and references on the main thread after a short delay,
        // unless a newer session has since connected or replaced them
        handler.postDelayed({
            if (generation == connectGeneration) {
                MqttClientService.getInstance().destroy()
            }
            handler.removeCallbacksAndMessages(null)
            // Identity checks leave any reference that a newer session assigned in the meantime.
            if (miniApp === app) miniApp = null
            if (environment === env) environment = null
            if (widgetMiniAppInfo === info) widgetMiniAppInfo = null
        }, 200)
    }

    fun onMessage(text: String) {
        val jsonObject = JSON.parseObject(text)
        // Any message with method or params counts as a request, even if it also has an id.
        if (jsonObject.containsKey("method") || jsonObject.containsKey("params")) {    // request
            GZLLog.i(IDEConstants.TAG_IDE, "onMessage ${text}")
            try {
                val method = jsonObject.getString("method")
                val socketRequest: SocketRequest
                // A message with params but no method makes startsWith throw, and the catch below
                // logs it as a parse failure.
                if (method.startsWith("Client.2")) {
                    val request = JSON.parseObject(text, GZLIDE2SocketRequest::class.java)
                    socketRequest =
                        SocketRequest(request.method, JSON.parseObject(request.params), request.desc)
                } else {
                    socketRequest = JSON.parseObject(text, SocketRequest::class.java)
                }
                JsonRPC2.dealSocketRequestMessage(miniApp, socketRequest, environment)
            } catch (e: Exception) {
                GZLLog.w(IDEConstants.TAG_IDE, "onMessage request json parse fail. error=${e}")
            }
        } else if (jsonObject.containsKey("result") || jsonObject.containsKey("error") || jsonObject.containsKey("id")) {    // response
            var socketResponse: SocketResponse? = null
            try {
                socketResponse = JSON.parseObject(text, SocketResponse::class.java)
            } catch (e: Exception) {
                GZLLog.e(IDEConstants.TAG_IDE, "onMessage response json parse fail. error=${e}")
            }
            // Removing the entry means a duplicate response for the same id finds no callback.
            val callback = socketResponse?.id?.let { callBackMap.remove(it) }
            // If parsing failed, socketResponse is null, so this takes the success branch, but
            // there is no callback to call.
            if (socketResponse?.error != null) {
                GZLLog.e(IDEConstants.TAG_IDE, "onMessage error = ${text}")
                callback?.onFail(socketResponse)
            } else {
                GZLLog.i(IDEConstants.TAG_IDE, "onMessage ${text}")
                callback?.onSuccess(socketResponse)
            }
        }
    }

    fun responseMessage(socketResponse: SocketResponse?) {
        socketResponse?.token = MqttClientService.wsToken
        val sendMsg = JSON.toJSONString(socketResponse)
        MqttClientService.getInstance().sendMessage(sendMsg)
        GZLLog.i(IDEConstants.TAG_IDE, "responseMessage = ${sendMsg}")
    }

    fun sendMessage(socketRequest: SocketRequest, callback: IGZLResultCallback2<Any>?) {
        // A caller-supplied id is kept; reusing one that is still pending replaces the earlier
        // callback.
        if (TextUtils.isEmpty(socketRequest.id)) {
            socketRequest.id = getSocketId()
        }
        if (callback != null) {
            // Registered before sending so a quick reply can find its callback. Entries are
            // removed when their response arrives or by destroy().
            callBackMap[socketRequest.id!!] = callback
        }
        socketRequest.token = MqttClientService.wsToken
        val sendMsg = JSON.toJSONString(socketRequest)
        MqttClientService.getInstance().sendMessage(sendMsg)
        GZLLog.i(IDEConstants.TAG_IDE, "sendMessage method=${socketRequest.method} id=${socketRequest.id},desc=${socketRequest.desc}")
    }

    fun startConnect(token: String, connectCallBack: ConnectCallBack?) {
        // Incrementing on every attempt, even an already-connected one, cancels any teardown that
        // destroy has queued.
        connectGeneration++
        val result = MqttClientService.getInstance().isConnected(token)
        if (result) {
            GZLLog.i(IDEConstants.TAG_IDE, "isConnected")
            connectCallBack?.success()
        } else {
            GZLLog.i(IDEConstants.TAG_IDE, "startConnect")
            MqttClientService.getInstance().connect(token, connectCallBack)
        }
    }

    companion object {
        @JvmStatic
        val INSTANCE: IDEMessageService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IDEMessageService()
        }
    }

}
