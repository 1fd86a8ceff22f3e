/*
 * Keeps one debugging link between the mini app and the IDE. It uses MQTT when mqttHostUrl is set
 * and a LAN WebSocket to lanIdeHost otherwise. connect picks the channel through commChannel; on
 * MQTT, startConnect builds a client, connects, sets an offline buffer and subscribes, and only
 * then reports success. Incoming text is answered with pong if it is "ping", else parsed as
 * MQTTData and handed to IDEMessageService, while outgoing JSON is split on an IO thread and
 * published piece by piece. After connectionLost, reconnectMQTT, the scheduled tasks and
 * handleReconnectFailure share token, reconnectCount and isReconnecting to retry at most five
 * times with growing delays.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView
import com.zenlanex.smart.gzlminiapp.ide.view.MQTTConnectStatus
import com.calverex.smart.mqtt.MqttAndroidClient
import com.calverex.smart.mqttclient.mqttv3.DisconnectedBufferOptions
import com.calverex.smart.mqttclient.mqttv3.IMqttActionListener
import com.calverex.smart.mqttclient.mqttv3.IMqttDeliveryToken
import com.calverex.smart.mqttclient.mqttv3.IMqttToken
import com.calverex.smart.mqttclient.mqttv3.MqttCallback
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions
import com.calverex.smart.mqttclient.mqttv3.MqttException
import com.calverex.smart.mqttclient.mqttv3.MqttMessage
import okhttp3.Response
import okhttp3.WebSocket

@SuppressLint("all")
class MqttClientService : IMqttService {
    internal val logTag = "IDE $TAG"

    private var mqttAndroidClient: MqttAndroidClient? = null

    companion object {
        private const val TAG = "MqttClientService"
        private const val CHANNEL_MQTT = "mqtt"
        private const val CHANNEL_WEBSOCKET = "websocket"
        const val MAX_MESSAGE_LENGTH = 30000

        /**
         * Both hosts are global and are read again on every call, so they must be set before
         * connect; clearing mqttHostUrl later moves sends, pings and isConnected onto the
         * WebSocket branch.
         */
        var mqttHostUrl = ""
        var lanIdeHost = ""
        private var instance: MqttClientService? = null

        @JvmStatic
        fun getInstance(): MqttClientService {
            if (instance == null) {
                synchronized(MqttClientService::class.java) {
                    instance = MqttClientService()
                }
            }
            return instance!!
        }

        @JvmStatic
        fun commChannel(): String {
            if (mqttHostUrl.isNotBlank()) {
                return CHANNEL_MQTT
            }
            if (CHANNEL_WEBSOCKET.isNotBlank()) {
                return CHANNEL_WEBSOCKET
            }
            return ""
        }

        /**
         * True whenever mqttHostUrl is blank, since commChannel then falls through to the
         * WebSocket channel.
         */
        @JvmStatic
        fun isLan(): Boolean = CHANNEL_WEBSOCKET == commChannel()

        // The bodies of the reconnect steps and of the split send, which MqttServiceRunnable and
        // MqttTopicRunnable run: the reconnect, its check (with the token it was started for), the
        // retry after a failed one and the send of a message's pieces.
        @JvmStatic
        fun runReconnectTask(service: MqttClientService): Unit = with(service) {
            // Fields are read once into locals; nothing runs when no token was ever set, the
            // client is gone, or it already reports connected.
            val latestToken = token
            val client = mqttAndroidClient
            if (latestToken != null && client != null && !client.isConnected) {
                try {
                    client.reconnect()
                } catch (e: Exception) {
                    GZLLog.e(logTag, "mqtt reconnect failed: ${e.message}")
                    // When reconnect throws, a fresh client is built for the same token with no
                    // callback, so whoever called connect is not told of this outcome.
                    startConnect(latestToken, null)
                }
                GZLLog.i(logTag, "mqtt try to reconnect after connectionLost\uff0c isConnect is ${isConnected(latestToken)}")
            }
        }

        @JvmStatic
        fun checkReconnectTask(service: MqttClientService, currentToken: String?): Unit = with(service) {
            // The UI check uses the current field, but the decision below uses the token captured
            // when the check was scheduled, so a token replaced since then counts as not
            // connected.
            checkAndUpdateConnectionStatus(token)
            if (!isConnected(currentToken)) {
                handleReconnectFailure()
            } else {
                // Resubscribes at QoS 0 without a listener; the retry state was already reset by
                // checkAndUpdateConnectionStatus on this path.
                mqttAndroidClient?.subscribe(subscriptionTopic, 0, null)
            }
        }

        @JvmStatic
        fun retryReconnectTask(service: MqttClientService): Unit = with(service) {
            // Clears the flag that handleReconnectFailure left set so reconnectMQTT is not
            // skipped; reconnectCount is kept, so this retry still counts toward the limit.
            isReconnecting = false
            reconnectMQTT()
        }

        @JvmStatic
        fun sendSplitMessageTask(service: MqttClientService, msgJson: String): Unit = with(service) {
            // Each piece from the split helper is serialized back to JSON and published
            // separately; a null list sends nothing, and a failed piece is only logged while later
            // pieces are still sent.
            val list = MqttMessageUtil.split(msgJson, MAX_MESSAGE_LENGTH)
            list?.forEach {
                sendMessageInner(JSON.toJSONString(it), object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken) {
                    }

                    override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                        GZLLog.w(logTag, "mqtt publish fail. publishTopic=$publishTopic error=$exception")
                    }
                })
            }
        }

        /**
         * The accessors log that the value was read or written, never the value itself.
         */
        var wsToken: String = ""
            get() {
                GZLLog.i(TAG, "get wsToken")
                return field
            }
            set(value) {
                GZLLog.i(TAG, "set wsToken")
                field = value
            }
    }

    /**
     * Set only by startConnect, so the WebSocket path leaves it unchanged; on MQTT, isConnected
     * requires the caller's token to equal it.
     */
    private var token: String? = null

    private var subscriptionTopic: String? = null
    internal var publishTopic: String? = null
    private var wsClient: WebSocketClient? = null

    /**
     * Counts attempts since the last reset; reset when a check finds the link up, when the limit
     * is reached, and on destroy.
     */
    private var reconnectCount = 0  // 重连计数器
    private val maxReconnectCount = 5  // 最大重连次数
    private var reconnectHandler: ConnectCallBack? = null
    /**
     * Set by reconnectMQTT and cleared by a successful check, the delayed retry or a reset, so
     * connectionLost events in between do not start parallel attempts.
     */
    private var isReconnecting = false  // 重连标志位
    private var pendingReconnect = false  // 延迟重连标志

    private val mqttCallbackExtended = object : MqttCallback {
        // Marks the UI disconnected first, then enters the counted reconnect loop.
        override fun connectionLost(cause: Throwable) {
            GZLLog.w(logTag, "mqtt connectionLost. error=$cause")
            IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.unconected)
            reconnectMQTT()
        }

        override fun messageArrived(topic: String, message: MqttMessage) {
            // A bare ping is answered at once and never parsed; any other payload must parse as
            // MQTTData.
            if ("ping" == message.toString()) {
                sendPong()
            } else {
                val mqttData = JSON.parseObject(message.toString(), MQTTData::class.java)
                MqttMessageUtil.dealMessage(mqttData) { IDEMessageService.INSTANCE.onMessage(it) }
            }
            // Any arrival, ping included, marks the UI connected.
            IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.connected)
        }

        override fun deliveryComplete(token: IMqttDeliveryToken) {
            // 消息发送完成
        }
    }

    private val shadowWebSocketListener =
        object : WebSocketClient.ShadowWebSocketListener() {
            // Mirrors the MQTT handler so both channels feed the same message path and ping reply.
            override fun onMessage(webSocket: WebSocket, text: String) {
                GZLLog.i(logTag, "socket messageArrived = $text")
                if ("ping" == text) {
                    sendPong()
                } else {
                    val mqttData = JSON.parseObject(text, MQTTData::class.java)
                    MqttMessageUtil.dealMessage(mqttData) { IDEMessageService.INSTANCE.onMessage(it) }
                }
                IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.connected)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.unconected)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.unconected)
            }
        }

    // Token 生成规则函数
    private fun getClientId(token: String): String = "miniapp_app_$token"
    /**
     * For token abc the client id is miniapp_app_abc, the subscription is miniapp/debug/ide/abc
     * and publishing goes to miniapp/debug/app/abc.
     */
    private fun getIDETopic(token: String): String = "miniapp/debug/ide/$token"
    private fun getMiniAppTopic(token: String): String = "miniapp/debug/app/$token"

    /**
     * Each accepted call counts one attempt: with the count at 4 it becomes 5 and runs, and the
     * next call finds 5 >= 5, resets and reports failure instead.
     */
    private fun reconnectMQTT() {
        // 避免重复重连
        if (isReconnecting) {
            GZLLog.w(logTag, "mqtt is already reconnecting, skip")
            return
        }

        val currentToken = token
        if (currentToken == null) {
            GZLLog.w(logTag, "mqtt reconnect failed: token is null")
            return
        }

        // 检查重连次数
        if (reconnectCount >= maxReconnectCount) {
            GZLLog.e(logTag, "mqtt reconnect failed: reached max reconnect count ($maxReconnectCount)")
            resetReconnectState()
            reconnectHandler?.fail("Reached max reconnect count")
            return
        }

        isReconnecting = true
        reconnectCount++
        
        GZLLog.i(logTag, "mqtt start reconnect, attempt $reconnectCount/$maxReconnectCount")
        
        // 1. 尝试直接重连现有客户端，失败则重新建立连接
        ThreadPoolManager.runOnMainThread(MqttServiceRunnable(this, 0))
        
        // 2. 延迟 300ms 后检查连接状态并重新订阅
        ThreadPoolManager.runOnMainThreadDelayed(MqttTopicRunnable(this, currentToken), 300)
    }

    /**
     * Returns all retry bookkeeping to idle so the next connectionLost starts again from attempt
     * one.
     */
    private fun resetReconnectState() {
        isReconnecting = false
        reconnectCount = 0
        pendingReconnect = false
        reconnectHandler = null
    }

    private fun startConnect(token: String, connectCallBack: ConnectCallBack?) {
        // Stored first so isConnected and the reconnect tasks use the new token even if the
        // connect below fails.
        this.token = token

        // 更新 Topic
        subscriptionTopic = getIDETopic(token)
        publishTopic = getMiniAppTopic(token)
        // 创建 MQTT 客户端
        val clientId = getClientId(token)
        // The previous client is disconnected and unregistered before it is replaced; a disconnect
        // error is logged and ignored so the replacement still happens.
        mqttAndroidClient?.let { oldClient ->
            try {
                oldClient.disconnect()
            } catch (e: Exception) {
                GZLLog.w(logTag, "mqtt disconnect previous client fail $e")
            }
            oldClient.unregisterResources()
        }
        mqttAndroidClient = MqttAndroidClient(GZLMiniAppUtil.getApplication(), mqttHostUrl, clientId).apply {
            setCallback(mqttCallbackExtended)
        }
        // appId_uid serves as both the user name and the password.
        val account = "${GZLMiniAppUtil.getAppId()}_${GZLMiniAppUtil.getUid()}"
        val options = MqttConnectOptions().apply {
            isAutomaticReconnect = true  // 自动重连
            // With a stable client id per token and no clean session, the broker can keep the
            // subscription and queued messages across reconnects.
            isCleanSession = false  // 用于持久化消息缓存
            connectionTimeout = 15  // 加大连接超时
            keepAliveInterval = 60  // 保活时间间隔
            userName = account
            maxInflight = 5000
            password = account.toCharArray()
        }
        try {
            mqttAndroidClient?.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    GZLLog.i(logTag, "mqtt success to connect to: " + mqttHostUrl + "}")
                    // While offline, published messages are held in memory, up to 5000, and older
                    // ones are not dropped.
                    val disconnectedBufferOptions = DisconnectedBufferOptions().apply {
                        isBufferEnabled = true // 启用缓冲区
                        bufferSize = 5000  // 可以设置最大缓冲消息数量
                        isPersistBuffer = false // 是否持久化
                        isDeleteOldestMessages = false // 是否删除旧消息
                    }
                    mqttAndroidClient?.setBufferOpts(disconnectedBufferOptions)
                    // Success reaches the caller only after the subscription also succeeds.
                    subscribeToTopic(connectCallBack)
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    GZLLog.e(
                        logTag,
                        "mqtt fail to connect to: serverUri=" + mqttHostUrl + " error=" + exception
                    )
                    connectCallBack?.fail(exception.toString())
                }
            })
        } catch (e: MqttException) {
            // A thrown MqttException is only logged; connectCallBack is not called on this path.
            GZLLog.e(
                logTag,
                "mqtt fail to connect to: serverUri=" + mqttHostUrl + " ex===" + e + ",stack=" + e

            )
        }

    }

    override fun connect(token: String, connectCallBack: ConnectCallBack?) {
        if (CHANNEL_MQTT == commChannel()) {
            startConnect(token, connectCallBack)
        } else if (CHANNEL_WEBSOCKET == commChannel()) {
            // The WebSocket client gets the caller's callback directly; the token is not stored,
            // so isConnected ignores tokens on this channel.
            wsClient = WebSocketClient(lanIdeHost, connectCallBack, shadowWebSocketListener)
        } else {
            GZLLog.w(logTag, "connect fail,channel is null")
            connectCallBack?.fail("connect fail,channel is null")
        }
    }

    /**
     * 检查连接状态，已连接时重置重连状态并更新 UI
     */
    private fun checkAndUpdateConnectionStatus(currentToken: String?) {
        if (currentToken != null && isConnected(currentToken)) {
            GZLLog.i(logTag, "mqtt reconnected successfully, update UI to connected")
            resetReconnectState()
            IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.connected)
        } else {
            GZLLog.w(logTag, "mqtt still not connected, currentToken=$currentToken, isConnected=${isConnected(currentToken)}")
        }
    }
    
    private fun handleReconnectFailure() {
        // 如果重连次数已经达到最大值，停止重连
        if (reconnectCount >= maxReconnectCount) {
            GZLLog.e(logTag, "mqtt reconnect failed: reached max reconnect count")
            resetReconnectState()
            reconnectHandler?.fail("Reached max reconnect count")
            return
        }
        
        // 计算延迟时间：基础延迟 3s + (reconnectCount * 2s)，最大延迟 15s
        val delayInSeconds = minOf(3.0 + reconnectCount * 2, 15.0)
        GZLLog.i(logTag, "mqtt will retry reconnect after ${delayInSeconds}s (attempt ${reconnectCount + 1}/$maxReconnectCount)")
        
        // 延迟后重置重连标志，允许重试
        ThreadPoolManager.runOnMainThreadDelayed(
            MqttServiceRunnable(this, 1),
            (delayInSeconds * 1000).toLong()
        )
    }

    override fun sendMessage(msgJson: String) {
        // Splitting and publishing run off the caller's thread through the split-send task.
        ThreadPoolManager.executeIOByThing(MqttTopicRunnable(msgJson, this))
    }

    override fun sendPing() {
        // Ping and pong go out as raw strings, neither split nor wrapped in JSON.
        if (CHANNEL_WEBSOCKET == commChannel()) {
            wsClient?.sendMessage("ping")
        } else {
            sendMessageInner("ping")
        }
    }

    override fun sendPong() {
        if (CHANNEL_WEBSOCKET == commChannel()) {
            wsClient?.sendMessage("pong")
        } else {
            sendMessageInner("pong")
        }
    }

    private fun sendMessageInner(msgJson: String, listener: IMqttActionListener? = null) {
        if (CHANNEL_WEBSOCKET != commChannel()) {
            try {
                val message = MqttMessage().apply {
                    payload = msgJson.toByteArray()
                }
                // A null client drops the message without a log; a null listener, as for ping and
                // pong, leaves the publish result unobserved.
                mqttAndroidClient?.publish(publishTopic, message, null, listener)
                // When offline, the publish is held by the buffer set on connect, and a reconnect
                // is requested at once.
                if (mqttAndroidClient?.isConnected == false) {
                    mqttAndroidClient?.reconnect()
                    GZLLog.e(logTag, "mqtt messages in buffer,publishTopic=$publishTopic,msg=$msgJson")
                }
            } catch (e: Exception) {
                GZLLog.w(logTag, "mqtt send message fail. publishTopic=$publishTopic msg=$msgJson\n"+"error = $e")
            }
        } else {
            wsClient?.sendMessage(msgJson)
        }
    }

    /**
     * References are cleared even if disconnect throws, so a later connect always builds new
     * clients.
     */
    override fun destroy() {
        try {
            // 重置重连状态
            resetReconnectState()
            mqttAndroidClient?.disconnect()
            wsClient?.onDestroy()
        } catch (e: Exception) {
            GZLLog.e(logTag, "disconnect fail $e ")
        }
        wsClient = null
        mqttAndroidClient = null
        GZLLog.i(logTag, "destroy isConnect=${mqttAndroidClient?.isConnected}")
    }

    fun isConnected(token: String?): Boolean {
        if (CHANNEL_WEBSOCKET == commChannel()) {
            return wsClient?.isConnected == true
        }
        // On MQTT a null argument is always false, and a different token is false even while the
        // client is connected, e.g. stored abc checked against xyz.
        return this.token != null && this.token == token && mqttAndroidClient != null && mqttAndroidClient!!.isConnected
    }

    fun subscribeToTopic(connectCallBack: ConnectCallBack?) {
        // Subscribes at QoS 0, so messages on the IDE topic are delivered at most once.
        mqttAndroidClient?.subscribe(subscriptionTopic, 0, null,
            object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    GZLLog.i(logTag, "mqtt subscribe $subscriptionTopic success")
                    connectCallBack?.success()
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    GZLLog.e(logTag, "mqtt subscribe $subscriptionTopic fail")
                    connectCallBack?.fail("subscribe $subscriptionTopic fail\n$exception")
                }
            })
    }
}
