/*
 * Keeps the event sink for home info updates while Dart listens. Cancelling drops the sink first
 * and then runs onCancelled.
 */
package com.zenlevik.tuya_home_sdk_flutter

import io.flutter.plugin.common.EventChannel

internal class HomeInfoUpdateStreamHandler(
    val onCancelled: () -> Unit = {},
) : EventChannel.StreamHandler {

    var eventSink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) {
        this.eventSink = eventSink
    }

    override fun onCancel(arguments: Any?) {
        this.eventSink = null
        onCancelled.invoke()
    }
}
