package com.zenlanex.smart.gzlminiapp.ide.mqtt

/**
 * The IDE debug channel's connection (over MQTT or the LAN websocket): connect with the debug
 * token, send a message, answer the heartbeat and close.
 */
interface IMqttService {
    fun connect(token: String, connectCallBack: ConnectCallBack?)

    fun sendMessage(msgJson: String)

    fun sendPing()

    fun sendPong()

    fun destroy()
}
