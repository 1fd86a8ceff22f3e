package com.zenlevik.tuya_home_sdk_flutter

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The device SDK's Flutter plugin: one method channel whose calls are routed to the SDK and answer
 * through the callback classes of this package, and the event channels that stream SDK events
 * (login needed, device discovery, home info updates) to Dart.
 */
class TuyaHomeSdkFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    lateinit var mContext: Context

    private lateinit var methodChannel: MethodChannel
    private lateinit var eventChannel: EventChannel
    private lateinit var discoveryChannel: EventChannel
    private lateinit var homeInfoChannel: EventChannel
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The SDK event stream (for example "needLogin"); null while Dart does not listen. */
    var eventSink: EventChannel.EventSink? = null
    internal val discoveryStreamHandler = DeviceDiscoveryStreamHandler()
    internal val homeInfoStreamHandler = HomeInfoUpdateStreamHandler()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        mContext = binding.applicationContext
        val messenger = binding.binaryMessenger
        methodChannel = MethodChannel(messenger, CHANNEL)
        methodChannel.setMethodCallHandler(this)
        eventChannel = EventChannel(messenger, EVENT_CHANNEL)
        eventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                eventSink = events
            }

            override fun onCancel(arguments: Any?) {
                eventSink = null
            }
        })
        discoveryChannel = EventChannel(messenger, DISCOVERY_CHANNEL)
        discoveryChannel.setStreamHandler(discoveryStreamHandler)
        homeInfoChannel = EventChannel(messenger, HOME_INFO_CHANNEL)
        homeInfoChannel.setStreamHandler(homeInfoStreamHandler)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getWifiList" -> scope.launch { scanWifiList(result) }
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null)
        discoveryChannel.setStreamHandler(null)
        homeInfoChannel.setStreamHandler(null)
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    companion object {
        const val CHANNEL = "tuya_home_sdk_flutter"
        const val EVENT_CHANNEL = "tuya_home_sdk_flutter/events"
        const val DISCOVERY_CHANNEL = "tuya_home_sdk_flutter/device_discovery"
        const val HOME_INFO_CHANNEL = "tuya_home_sdk_flutter/home_info_update"
    }
}
