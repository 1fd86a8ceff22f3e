/*
 * Routes each handler message to plugin.handlePairingMessage. The channel selects a fixed sn
 * value, the next pairing step and a HandlerDestroyAction bound to the same handlerRef. Channel 0
 * leads to createMqttChannel, channel 1 to createMessageChannel, and any other value to
 * createWiFiActivator. The cancelled flag and result pass through unchanged. The Boolean that
 * handlePairingMessage returns becomes this callback's answer on whether the message was handled.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.os.Handler
import android.os.Message
import com.calverex.smart.android.common.utils.SafeHandler
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class PairingMessageCallback(
    private val plugin: TuyaHomeSdkFlutterPlugin,
    private val result: MethodChannel.Result,
    private val cancelled: AtomicBoolean,
    private val handlerRef: Ref.ObjectRef<SafeHandler>,
    private val channel: Int
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean =
        when (channel) {
            // If the destroy action is invoked, it acts on whatever handler handlerRef holds at
            // that moment, so the reference must be set by then or the action throws.
            0 -> plugin.handlePairingMessage(
                msg = msg,
                result = result,
                sn = 1021111,
                cancelled = cancelled,
                destroyHandler = HandlerDestroyAction(handlerRef, 2),
                nextStep = { plugin.createMqttChannel() }
            )
            1 -> plugin.handlePairingMessage(
                msg = msg,
                result = result,
                sn = 1041111,
                cancelled = cancelled,
                destroyHandler = HandlerDestroyAction(handlerRef, 0),
                nextStep = { plugin.createMessageChannel() }
            )
            else -> plugin.handlePairingMessage(
                msg = msg,
                result = result,
                sn = 1061111,
                cancelled = cancelled,
                destroyHandler = HandlerDestroyAction(handlerRef, 1),
                nextStep = { plugin.createWiFiActivator() }
            )
        }
}
