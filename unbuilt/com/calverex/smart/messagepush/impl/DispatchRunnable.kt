/*
 * Runs one of many small deferred actions picked by an integer dispatchId, so a single Runnable
 * type can carry two arguments to a handler on whatever thread or executor it is posted to. Each
 * branch casts param1 and param2 to the types it expects and forwards them to a static helper, a
 * result callback or a listener. The caller must pair each id with arguments of exactly those
 * types, or the cast throws ClassCastException out of run. Id 28 runs a whole recording loop, id
 * 20 blocks on a process, id 25 always throws, and any id outside 0 to 28 falls to the last
 * branch.
 */
package com.calverex.smart.messagepush.impl

import android.content.Context
import android.util.Log
import android.util.Size
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DiffLayerScrollableViewGroup
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReload2Deal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReloadDeal
import com.hihonor.push.sdk.BaseExtensionService
import com.hihonor.push.sdk.c_2
import com.llfbandit.record.record.PCMReader
import com.llfbandit.record.record.encoder.IEncoder
import com.llfbandit.record.record.recorder.RecordThread
import com.llfbandit.record.record.stream.RecorderRecordStreamHandler
import com.calverex.sdk.matter.control.ThingMatterController
import com.calverex.smart.personal.account.security.plug.cell.third.ThirdAccountPresenter
import com.calverex.smart.personal.setting.plug.cell.diyHome.utils.ContentBgInputManager2
import com.calverex.smart.plugin.tuniaiassistantmanager.TUNIAIAssistantManager
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.ReceiveBean
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager
import com.calverex.smart.plugin.tuniopenpagemanager.TUNIOpenPageManager
import com.calverex.smart.sharedevice.ui.MatterSharedDetailActivity
import com.calverex.smart.sharedevice.ui.RemoveFabricCallback
import com.calverex.smart.sharedevice.ui.fragment.MatterShareManagerFragment
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import dev.renravex.mobile_scanner.AlreadyStarted
import dev.renravex.mobile_scanner.BarcodeHandler
import dev.renravex.mobile_scanner.CameraError
import dev.renravex.mobile_scanner.MobileScannerHandler
import dev.renravex.mobile_scanner.NoCamera
import dev.renravex.mobile_scanner.objects.MobileScannerStartParameters
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.android.HandlerContext
import org.apache.commons.io.input.ReadAheadInputStream

class DispatchRunnable(
    val dispatchId: Int,
    val param1: Any?,
    val param2: Any?,
) : Runnable {

    /**
     * Swaps the argument order: the list becomes param1 and the first argument param2, so
     * DispatchRunnable(x, listOf(a), 7) yields dispatchId 7, param1 [a] and param2 x.
     */
    constructor(param2: Any?, list: List<*>, dispatchId: Int) : this(dispatchId, list, param2)

    override fun run() {
        // Branches read their arguments by position and type, and nothing checks the pairing
        // before the casts run.
        when (dispatchId) {
            0 -> {
                // Id 0 forwards the blue service list and the MessagePushImpl to the static change
                // handler.
                MessagePushImplBlueServiceListener1.onBlueServicesChanged(
                    param1 as List<IBlueService>,
                    param2 as MessagePushImpl,
                )
            }
            1 -> {
                ThirdAccountPresenter.updateAccount(
                    param1 as ThirdAccountPresenter,
                    param2 as String,
                )
            }
            2 -> {
                ContentBgInputManager2.onContextAttached(
                    param1 as ContentBgInputManager2,
                    param2 as Context,
                )
            }
            3 -> {
                TUNIAIAssistantManager.onReceive(
                    param1 as TUNIAIAssistantManager,
                    param2 as ReceiveBean,
                )
            }
            4 -> {
                TUNIHomeDataManager.onHomeData(
                    param1 as TUNIHomeDataManager,
                    param2 as JSONObject,
                )
            }
            5 -> {
                // Id 5 is one of the branches where param1 is a plain value (a String) and param2
                // the receiver of the result.
                TUNIOpenPageManager.openPage(
                    param1 as String,
                    param2 as Observer<Any>,
                )
            }
            6 -> {
                RemoveFabricCallback.showRemoveError(
                    param1 as MatterSharedDetailActivity,
                    param2 as String,
                )
            }
            7 -> {
                // Id 7 takes the fragment from param2 and the list from param1, which matches the
                // argument order of the secondary constructor.
                MatterShareManagerFragment.updateShareList(
                    param2 as MatterShareManagerFragment,
                    param1 as List<ShareBean>,
                )
            }
            8 -> {
                MatterShareManagerFragment.onShareRemoved(
                    param1 as MatterShareManagerFragment,
                    param2 as String,
                )
            }
            // param2 must be an ArrayList, not just any List, or the cast fails before success is
            // called.
            9 -> {
                (param1 as ConnectivityBroadcastReceiver)
                    .f
                    .success(param2 as ArrayList<String>)
            }
            // If the handler's e member is null, the map is dropped without any reply.
            10 -> {
                (param1 as BarcodeHandler).e?.success(param2 as Map<String, Any>)
            }
            // Uses the same error code as id 15, with param2 as the message.
            11 -> {
                (param1 as BarcodeHandler).e?.error(
                    "MOBILE_SCANNER_BARCODE_ERROR",
                    param2 as String,
                    null,
                )
            }
            12 -> {
                // Builds the start reply: fixed key names, each filled from one
                // MobileScannerStartParameters field, with width and height nested under size.
                val startData = param2 as MobileScannerStartParameters
                (param1 as MethodChannel.Result).success(
                    mapOf(
                        "textureId" to startData.g,
                        "size" to mapOf(
                            "width" to startData.a,
                            "height" to startData.b,
                        ),
                        "naturalDeviceOrientation" to startData.c,
                        "handlesCropAndRotation" to startData.e,
                        "sensorOrientation" to startData.d,
                        "currentTorchState" to startData.f,
                        "numberOfCameras" to startData.h,
                        "cameraDirection" to startData.i,
                    )
                )
            }
            13 -> {
                // The barcode reply is sent at most once, because l is cleared afterwards and a
                // later dispatch for the same handler finds null and sends nothing.
                val mobileScannerHandler = param2 as MobileScannerHandler
                mobileScannerHandler.l?.let {
                    it.success(
                        mapOf(
                            "name" to "barcode",
                            "data" to param1 as List<*>,
                        )
                    )
                }
                mobileScannerHandler.l = null
            }
            14 -> {
                // Maps the error by its type to one of three specific codes; anything else,
                // including a null param1, gets the generic error.
                if (param1 is AlreadyStarted) {
                    (param2 as MethodChannel.Result).error(
                        "MOBILE_SCANNER_ALREADY_STARTED_ERROR",
                        "The scanner was already started.",
                        null
                    )
                } else if (param1 is CameraError) {
                    (param2 as MethodChannel.Result).error(
                        "MOBILE_SCANNER_CAMERA_ERROR",
                        "An error occurred when opening the camera.",
                        null
                    )
                } else if (param1 is NoCamera) {
                    (param2 as MethodChannel.Result).error(
                        "MOBILE_SCANNER_NO_CAMERA_ERROR",
                        "No cameras available.",
                        null
                    )
                } else {
                    (param2 as MethodChannel.Result).error(
                        "MOBILE_SCANNER_GENERIC_ERROR",
                        "An unknown error occurred.",
                        null
                    )
                }
            }
            15 -> {
                val mobileScannerHandler = param1 as MobileScannerHandler
                // Same one-shot pattern as id 13: report the error on l, then clear it.
                mobileScannerHandler.l?.error(
                    "MOBILE_SCANNER_BARCODE_ERROR",
                    param2 as String,
                    null,
                )
                mobileScannerHandler.l = null
            }
            16 -> {
                // An IllegalStateException from success is ignored, so run returns normally and
                // param2 is simply not delivered.
                try {
                    (param1 as MethodChannel.Result).success(param2)
                } catch (e: java.lang.IllegalStateException) {
                }
            }
            17 -> {
                JavaScriptChannel.a(
                    param1 as JavaScriptChannel,
                    param2 as String,
                )
            }
            18 -> {
                ThingMatterController.CallbackDispatcher.reportError(
                    param1 as ThingMatterController.ResultCallback,
                    param2 as Throwable,
                )
            }
            19 -> {
                DiffLayerScrollableViewGroup.runChangeWithProps(
                    param1 as DiffLayerScrollableViewGroup,
                    param2 as Size,
                )
            }
            20 -> {
                // Blocks the running thread until the process exits and then deletes the file; on
                // interrupt the wait ends early and the file is deleted while the process may
                // still be running.
                val process = param1 as Process
                try {
                    process.waitFor()
                } catch (e: InterruptedException) {
                }
                val file = param2 as File
                // The boolean result of delete is ignored, so a failed deletion goes unnoticed.
                file.delete()
            }
            21 -> {
                HandlerContext.A(
                    param1 as CancellableContinuation<*>,
                    param2 as HandlerContext,
                )
            }
            22 -> {
                ClientHotReload2Deal.onDealMessageFailed(
                    param1 as ClientHotReload2Deal,
                    param2 as Exception,
                )
            }
            23 -> {
                ClientHotReloadDeal.showReloadError(
                    param1 as ClientHotReloadDeal,
                    param2 as Exception,
                )
            }
            24 -> {
                // param2 is cast but not used, so a non-Violation argument still throws before
                // policy.b.a() runs.
                val policy = param1 as FragmentStrictMode.Policy
                param2 as Violation
                policy.b.a()
            }
            25 -> {
                // Logs with the String in param1 and then rethrows the Violation, so this branch
                // always ends run by throwing on whatever thread executes it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${param1 as String}", param2 as Violation)
                throw (param2 as Violation)
            }
            26 -> {
                c_2.b(param1 as c_2, param2 as BaseExtensionService)
            }
            27 -> {
                ReadAheadInputStream.a(
                    param1 as ReadAheadInputStream,
                    param2 as ByteArray,
                )
            }
            28 -> {
                // Id 28 prepares a PCMReader and encoder, starts recording, signals the latch,
                // then reads and encodes in a loop for as long as recordThread.c() returns true.
                val recordThread = param1 as RecordThread
                val countDownLatch = param2 as CountDownLatch

                // Declared outside try as nullable so finally can hand whatever was created to
                // recordThread.e; a failure before the encoder is assigned passes a null encoder.
                var reader: PCMReader? = null
                var encoder: IEncoder? = null
                try {
                    val type = recordThread.d()

                    val pair = type.e(recordThread.a, recordThread)
                    val recordEncoder = pair.component1()
                    val format = pair.component2()

                    reader = PCMReader(recordThread.a, format)

                    reader.f.startRecording()

                    // The encoder is recorded for cleanup before recordEncoder.b() runs, so it is
                    // passed to cleanup even if that call throws.
                    encoder = recordEncoder
                    recordEncoder.b()
                    recordThread.h = reader

                    recordThread.c.set(true)
                    recordThread.d.set(false)
                    recordThread.e.release() // Recording started, release lock

                    recordThread.b.d()
                    // On success the latch counts down here and again in finally; on an early
                    // failure only the finally count-down runs, so a waiter on a latch of count 1
                    // is released either way.
                    countDownLatch.countDown()

                    while (recordThread.c()) {
                        // Active lock (pause has been requested)
                        if (recordThread.g != null && recordThread.d.get()) {
                            // Stop input & pause
                            recordThread.b.onPause()
                            // After acquire returns, continue re-evaluates recordThread.c() before
                            // any read, so a stop requested during the pause ends the loop without
                            // reading again.
                            recordThread.e.acquire()
                            continue
                        }
                        // Empty chunks are skipped, so the encoder is called only with data.
                        val bytes = reader.a()
                        if (bytes.isNotEmpty()) {
                            recordEncoder.a(bytes)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception ends the loop and is reported through recordThread.b.onFailure
                    // before the finally block cleans up.
                    recordThread.b.onFailure(e)
                } finally {
                    countDownLatch.countDown()
                    // Clears h, which was set to the reader once recording started, before the
                    // reader and encoder are passed to recordThread.e.
                    recordThread.h = null
                    recordThread.e(reader, encoder)
                }
            }
            else -> {
                (param1 as RecorderRecordStreamHandler).e?.success(param2 as ByteArray)
            }
        }
    }
}
