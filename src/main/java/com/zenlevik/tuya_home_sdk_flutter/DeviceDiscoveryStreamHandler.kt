/*
 * Holds the Flutter event sink for device discovery while Dart listens, so other code can send
 * events through eventSink. The sink is null before listening and after cancelling. Attaching and
 * detaching are logged under PairNetTrace.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.util.Log
import io.flutter.plugin.common.EventChannel

internal class DeviceDiscoveryStreamHandler : EventChannel.StreamHandler {

    var eventSink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
        Log.i(
            TAG,
            "Discover event_channel_listen sinkAttached=${events != null}",
        )
    }

    override fun onCancel(arguments: Any?) {
        Log.i(
            TAG,
            "Discover event_channel_cancel hadSink=${eventSink != null}",
        )
        eventSink = null
    }

    companion object {
        private const val TAG = "PairNetTrace"
    }
}
