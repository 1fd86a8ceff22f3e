package com.zenlanex.smart.gzlminiapp.ide.mqtt

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The IDE debug channel on the LAN: a websocket to the IDE's host, opened at once. The caller's
 * listener hears the messages and the close; the connect callback hears the open or the failure.
 */
class WebSocketClient(
    private val host: String,
    private val connectCallBack: ConnectCallBack?,
    private val listener: ShadowWebSocketListener
) {
    /** The listener the channel's owner extends for the messages, failure and close. */
    open class ShadowWebSocketListener : WebSocketListener()

    @Volatile
    var isConnected = false
        private set

    private val webSocket: WebSocket = client.newWebSocket(
        Request.Builder().url(host).build(),
        object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                isConnected = true
                connectCallBack?.success()
                listener.onOpen(webSocket, response)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                listener.onMessage(webSocket, text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                isConnected = false
                listener.onClosed(webSocket, code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                val wasConnected = isConnected
                isConnected = false
                if (!wasConnected) {
                    connectCallBack?.fail(t.toString())
                }
                listener.onFailure(webSocket, t, response)
            }
        }
    )

    fun sendMessage(text: String) {
        if (!webSocket.send(text)) {
            GZLLog.w(TAG, "socket send fail, connected=$isConnected")
        }
    }

    fun onDestroy() {
        isConnected = false
        webSocket.close(1000, "destroy")
    }

    companion object {
        private const val TAG = "IDE WebSocketClient"

        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder().hostnameVerifier(MqttHostnameVerifier()).build()
        }

        /** Every host, the IDE's own LAN host included, is verified against its certificate as usual. */
        @JvmStatic
        fun verifyHost(hostname: String?, session: SSLSession?): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
