/*
 * Implements five unrelated listener interfaces. Each callback casts the four stored values to the
 * types it needs and forwards them, with the event's own argument, to another component. Only
 * onResult and subscribe branch on kind; the other callbacks take one path for every kind. The
 * stored values must match the types the triggered callback casts them to, or the casts throw when
 * the event arrives.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.app.Application

import androidx.camera.core.SettableImageProxy

import com.google.android.gms.tasks.OnFailureListener
import com.calverex.sdk.aistream.EventStartCallback
import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.impl.DataToDeviceCardConvertImpl
import com.calverex.smart.device.list.impl.DataToDeviceCardConvertImpl2
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IGwSearchListener
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.reactnative.preload.JsLoaderManager

import dev.renravex.mobile_scanner.MobileScanner

import io.flutter.plugin.common.MethodChannel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

// Shared callback holder; what the four captured values are depends on kind.
internal class TimeoutTask(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : IGwSearchListener,
    ThingStreamManager.Completion,
    ObservableOnSubscribe<Any?>,
    JsLoaderManager.ReactContextCallBack,
    OnFailureListener {

    /**
     * Overload for a String first value; it only widens to Any? and delegates, so behaviour
     * matches the primary constructor.
     */
    constructor(kind: Int, first: String, second: Any?, third: Any?, fourth: Any?) :
            this(kind, first as Any?, second, third, fourth)

    /**
     * Fixes kind 2 and the layout text, stream, audio, callback, which onResult's default branch
     * casts back in that order.
     */
    constructor(stream: ThingAiStream, text: String, audio: StreamAudio, callback: StreamResultCallback) :
            this(2, text, stream, audio, callback)

    override fun onDevFind(hgwBean: HgwBean) {
        when (kind) {
            else -> {
                val activator = ThingHomeSdk.getActivatorInstance()
                // The token comes from first and the timeout from second, which must be an Int.
                val builder = ThingGwActivatorBuilder()
                    .setToken(first as String)
                    .setTimeOut(second as Int)
                val plugin = third as TuyaHomeSdkFlutterPlugin
                // Starts a gateway activator for the found device, with the plugin (third)
                // supplying the context and the Flutter result (fourth) handed to
                // StartConfigWiredDeviceListener.
                activator
                    .newGwActivator(
                        builder
                            .setContext(plugin.mContext)
                            .setHgwBean(hgwBean)
                            .setListener(
                                StartConfigWiredDeviceListener(
                                    plugin,
                                    fourth as MethodChannel.Result
                                )
                            )
                    )
                    .start()
            }
        }
    }

    override fun onFailure(error: Exception) {
        when (kind) {
            else -> {
                // MobileScanner.a runs first with the flag, reference and image proxy; then the
                // error is passed to the scanner's d callback as its localized message, or
                // toString() when that is null.
                MobileScanner.a(
                  second as AtomicBoolean,
                  third as Ref.ObjectRef<*>,
                  fourth as SettableImageProxy
                )
                (first as MobileScanner).d.invoke(error.localizedMessage ?: error.toString())
            }
        }
    }

    override fun onInitialized() {
        // For every kind, forwards to JsLoaderManager.a with the loader (second), the application
        // (third), the string (first) and the callback (fourth).
        when (kind) {
            else -> JsLoaderManager.a(second as JsLoaderManager, third as Application, first as String, fourth as JsLoaderManager.ReactContextCallBack)
        }
    }

    override fun onResult(resultData: Int) {
        when (kind) {
            // For kind 1, the stream is second, the EventStartCallback third, and the two strings
            // first and fourth.
            1 -> ThingAiStream.s(second as ThingAiStream, third as EventStartCallback, first as String, fourth as String, resultData)
            else -> {
                ThingAiStream.l(second as ThingAiStream, first as String, third as StreamAudio, fourth as StreamResultCallback, resultData)
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        when (kind) {
            // Kind 3 uses DataToDeviceCardConvertImpl.e. Every other kind calls
            // DataToDeviceCardConvertImpl2.g with the same argument layout plus the emitter.
            3 -> DataToDeviceCardConvertImpl.e(  first as Ref.ObjectRef<Long>, second as DataToDeviceCardConvertImpl,  third as HomeItemUIBean, fourth as IDeviceListController, emitter)
            else -> DataToDeviceCardConvertImpl2.g(  first as Ref.ObjectRef<Long>, second as DataToDeviceCardConvertImpl2,  third as HomeItemUIBean, fourth as IDeviceListController, emitter)
        }
    }

}
