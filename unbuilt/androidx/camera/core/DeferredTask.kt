/*
 * Packs a deferred call into a Runnable. The primary constructor stores an integer selector, a
 * receiver and up to three arguments as untyped values, and run later casts them back and makes
 * the matching call. Callers must pair each selector with values of exactly the types its branch
 * casts to. Nothing is checked at construction, so a mismatch surfaces only as a cast failure when
 * the task runs, on whatever thread executes it. The two secondary constructors fix the selector
 * for the surface processor cases. Most branches simply forward to a method, while a few report
 * success or failure through a future completer or a channel result.
 */
package androidx.camera.core

import android.app.Activity
import android.os.Handler
import android.util.Log

import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlevik.tuya_home_sdk_flutter.TuyaHomeSdkFlutterPlugin
import com.calverex.android.universal.apimanager.util.TUNIAsyncReporter
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.device.dbpqpqd
import com.calverex.sdk.hardware.`bpdpqqd$pdqppqb`
import com.calverex.sdk.home.`OooOOO$Oooo000`
import com.calverex.sdk.home.bean.ThingSecondaryListDataBean
import com.calverex.sdk.home.o000
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.manager.DeviceListRecommendViewExposureManager
import com.calverex.smart.health.HealthDataManager
import com.calverex.smart.health.atop.bean.LocalConfigBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.mqttclient.mqttv3.internal.AckTimeoutMonitor
import com.calverex.smart.mqttclient.mqttv3.internal.wire.MqttWireMessage
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment
import com.calverex.smart.plugin.tuniaiassistantmanager.TUNIAIAssistantManager
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DeleteReq
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfo
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendReq
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.UpdateInfo
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingSetupFloatWindowParams
import com.calverex.smart.reactnative.event.NativeException
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DpsInfoBean

import io.flutter.plugin.common.MethodChannel

import java.util.Collections
import java.util.concurrent.ExecutorService

import kotlin.jvm.internal.Ref

/**
 * Runnable that performs one of several deferred calls, selected by [taskType],
 * using the captured [target] and arguments.
 */
class DeferredTask(
    val taskType: Int,
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?
) : Runnable {

    /**
     * Builds a task whose run takes branch 1: for example DeferredTask(processor, range,
     * completer) stores taskType 1, target = processor, arg1 = range, arg2 = the empty map and
     * arg3 = completer, matching the slots branch 1 reads.
     */
    constructor(
        processor: DefaultSurfaceProcessor,
        dynamicRange: DynamicRange,
        completer: CallbackToFutureAdapter.Completer<*>
    ) : this(1, processor, dynamicRange, Collections.EMPTY_MAP, completer)

    /**
     * Same slot layout as the constructor above but with taskType 2, so run takes the branch for
     * the dual processor, with the range in arg1 and the completer in arg3.
     */
    constructor(
        processor: DualSurfaceProcessor,
        dynamicRange: DynamicRange,
        completer: CallbackToFutureAdapter.Completer<*>
    ) : this(2, processor, dynamicRange, Collections.EMPTY_MAP, completer)

    /**
     * All work happens on the calling thread, so the executor or handler that receives this
     * Runnable decides where each call runs; exceptions not caught in branches 1, 2 and 10
     * propagate out of run to that executor.
     */
    override fun run() {
        // Values 0 through 28 each have their own branch; any other value, including a negative
        // one, falls into the else branch and is treated as a TUNIImageEncryptUploadManager call,
        // with its values cast accordingly.
        when (taskType) {
            0 -> {
                val caller = target as ImageCapture
                val option = arg1 as ImageCapture.OutputFileOptions
                val executor = arg2 as ExecutorService
                val callback = arg3 as ImageCapture.OnImageSavedCallback
                // The options, executor and saved callback are forwarded in the same order they
                // were stored.
                caller.N(option, executor, callback)
            }
            1 -> {
                val caller = target as androidx.camera.core.processing.DefaultSurfaceProcessor
                val dynamicRange = arg1 as androidx.camera.core.DynamicRange
                // The completer is read from arg3, the slot the secondary constructor fills with
                // it.
                val completer = arg3 as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Void>

                // The casts above sit outside the try, so a target or argument of the wrong type
                // throws from run instead of failing the future; only a RuntimeException from the
                // call itself is routed to the completer.
                try {
                    caller.e.e(dynamicRange)
                    // Completing with null resolves the Void future successfully once the call has
                    // returned without throwing; the completer receives exactly one outcome,
                    // either this or the exception below.
                    completer.set(null)
                } catch (e: RuntimeException) {
                    // Failing the future instead of rethrowing lets whoever waits on it see the
                    // error and keeps the exception from reaching the executor.
                    completer.setException(e)
                }
            }
            2 -> {
                val caller = target as androidx.camera.core.processing.concurrent.DualSurfaceProcessor
                val dynamicRange = arg1 as androidx.camera.core.DynamicRange
                val completer = arg3 as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Void>

                try {
                    // Same success and failure handling as branch 1, applied to the dual
                    // processor.
                    caller.e.e(dynamicRange)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            3 -> {
                val codeConfig = target as com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
                val checkBuilder = arg1 as com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
                val preloadCodeConfigCheck = arg2 as com.zenlanex.smart.gzlminiapp.core.check.PreloadCodeConfigCheck
                val callback = arg3 as com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
                // Hands the four values to the static f in the order config, builder, check
                // instance, callback; nothing is returned here, so any outcome is left to the
                // callee and its callback.
                com.zenlanex.smart.gzlminiapp.core.check.PreloadCodeConfigCheck.f(codeConfig, checkBuilder, preloadCodeConfigCheck, callback)
            }
            4 -> {
                val launcher = target as com.zenlanex.smart.gzlminiapp.core.launcher.MiniAppLauncher
                val context = arg1 as android.app.Activity
                val config = arg2 as com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
                val cachedMiniApp = arg3 as com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
                // The launcher is passed as the first explicit argument of the static a, followed
                // by the activity, launch parameters and cached entry.
                com.zenlanex.smart.gzlminiapp.core.launcher.MiniAppLauncher.a(launcher, context, config, cachedMiniApp)
            }
            5 -> {
                // The two strings come from target and arg1, so their order at construction must
                // match the parameter order of a.
                com.zenlanex.smart.gzlminiapp.core.service.MiniAppInterfaceServiceImpl.a(target as String, arg1 as String, arg2 as android.app.Activity, arg3 as com.zenlanex.smart.gzlminiapp.core.app.MiniApp)
            }
            6 -> {
                // The star-projected cast verifies only that arg2 is a Map; its key and value
                // types are not checked here.
                com.zenlanex.smart.gzlminiapp.core.service.MiniAppPluginServiceImpl.a(
                    target as String,
                    arg1 as String,
                    arg2 as Map<*, *>,
                    arg3 as com.zenlanex.smart.gzlminiapp.core.app.MiniApp
                )
            }
            7 -> {
                // arg3 is cast to a star-projected List, so element types are left to the callee.
                com.zenlanex.smart.gzlminiapp.core.view.nativator.`LoadFunctionAppInterceptor$intercept$2`.a(
                    target as com.zenlanex.smart.gzlminiapp.core.view.nativator.LoadFunctionAppInterceptor,
                    arg1 as com.zenlanex.smart.gzlminiapp.core.app.MiniApp,
                    arg2 as com.zenlanex.smart.gzlminiapp.core.view.nativator.INavigatorChain,
                    arg3 as List<*>
                )
            }
            8 -> {
                // Here target holds a String rather than the receiver, and the check instance
                // travels in arg2.
                com.zenlanex.smart.gzlminiapp.ide.check.`IdeaFrameworkCheck$onCheck$1`.b(
                    target as String,
                    arg1 as com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder,
                    arg2 as com.zenlanex.smart.gzlminiapp.ide.check.IdeaFrameworkCheck,
                    arg3 as com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
                )
            }
            9 -> {
                // The package sits in target and the check itself in arg1, a different slot order
                // from branch 8, so each selector's callers must follow its own layout.
                com.zenlanex.smart.gzlminiapp.ide.check.IdeaMiniAppResourceCheck.c(
                    target as GZLMiniAppPackage,
                    arg1 as com.zenlanex.smart.gzlminiapp.ide.check.IdeaMiniAppResourceCheck,
                    arg2 as com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo,
                    arg3 as com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
                )
            }
            10 -> {
                // The function is called with the activity and its return value is discarded; only
                // whether it throws decides the channel reply.
                val function = target as Function1<Any, Any>
                val activity = arg1 as Activity
                val result = arg2 as MethodChannel.Result

                try {
                    function.invoke(activity)
                    // True is sent to the channel only after invoke returns normally.
                    result.success(true)
                } catch (e: Exception) {
                    // The method name is cast only on this failure path, where it serves both as
                    // the log prefix and as the error code sent back over the channel.
                    val methodName = arg3 as String
                    Log.e("TuyaHomeSdkFlutter", methodName + ": " + e.localizedMessage, e)
                    // The localized message may be null; in the log line it then appears as the
                    // text null, and here it is passed as the error message with no details
                    // object.
                    result.error(methodName, e.localizedMessage, null)
                }
            }
            11 -> {
                val completed = target as java.util.concurrent.atomic.AtomicBoolean
                val finalResult = arg1 as Ref.ObjectRef<Map<String, Any>>
                val handler = arg2 as Handler
                val result = arg3 as MethodChannel.Result

                // Logs the timeout message, then hands an empty list to completeFetchLogs along
                // with the same completion flag, result holder, handler and channel result this
                // task was built with.
                Log.e("TuyaHomeSdkFlutter", "TLogSDK.fetchLogs timeout after 15000ms")
                val emptyList = emptyList<Any>()
                TuyaHomeSdkFlutterPlugin.completeFetchLogs(completed, finalResult, handler, result, emptyList)
            }
            12 -> {
                val controller = target as com.tencent.ai.tvs.web.TVSWebController
                val out1 = arg1 as String
                val out2 = arg2 as String
                val out3 = arg3 as String
                // The three strings are forwarded to e in their stored order.
                controller.e(out1, out2, out3)
            }
            13 -> {
                val params = target as TUNIContext
                val method = arg1 as String
                val p2 = arg2 as String
                // arg3 is passed without a cast, so any value, including null, is accepted for the
                // last parameter.
                TUNIAsyncReporter.c(params, method, p2, arg3)
            }
            14 -> {
                val actionName = target as String
                val thingAiStream = arg1 as ThingAiStream
                val image = arg2 as StreamImage
                val callback = arg3 as StreamResultCallback
                // The action name goes first even though it is stored in target; the stream
                // instance comes from arg1.
                ThingAiStream.a(actionName, thingAiStream, image, callback)
            }
            15 -> {
                val deviceCommandClient = target as dbpqpqd
                val bl = arg1 as BooleanArray
                val string = arg2 as String
                val callback = arg3 as IResultCallback
                // Branches 15 and 16 call an instance method on target and forward their arguments
                // unchanged.
                deviceCommandClient.bdpdqbp(bl, string, callback)
            }
            16 -> {
                val hardwareCommandClient = target as `bpdpqqd$pdqppqb`
                val key = arg1 as String
                val command = arg2 as String
                val callback = arg3 as String
                hardwareCommandClient.bdpdqbp(key, command, callback)
            }
            17 -> {
                val secondaryHomeLoader = target as `OooOOO$Oooo000`
                val homeDataSource = arg1 as o000
                val homeBean = arg2 as HomeBean
                val secondLevelBean = arg3 as ThingSecondaryListDataBean
                // The static b receives the loader itself as its first argument, ahead of the data
                // source and beans.
                `OooOOO$Oooo000`.b(secondaryHomeLoader, homeDataSource, homeBean, secondLevelBean)
            }
            18 -> {
                val thingSmartCameraP2P = target as ThingSmartCameraP2P
                val devId = arg1 as String
                val cameraInfoBean = arg2 as CameraInfoBean
                val operationDelegateCallBack = arg3 as OperationDelegateCallBack
                ThingSmartCameraP2P.e(thingSmartCameraP2P, devId, cameraInfoBean, operationDelegateCallBack)
            }
            19 -> {
                val deviceListRecommendViewExposureManager = target as DeviceListRecommendViewExposureManager
                val homeId = arg1 as String
                val itemUIBean = arg2 as HomeItemUIBean
                val uiKey = arg3 as String
                DeviceListRecommendViewExposureManager.a(deviceListRecommendViewExposureManager, homeId, itemUIBean, uiKey)
            }
            20 -> {
                val dpsInfoBean = target as DpsInfoBean
                val macAddr = arg1 as String
                val deviceId = arg2 as String
                // Only this branch casts to a nullable type, so arg3 may be null here; elsewhere a
                // null argument cast to a non-null type throws a NullPointerException.
                val localConfig = arg3 as LocalConfigBean?
                HealthDataManager.d(dpsInfoBean, macAddr, deviceId, localConfig)
            }
            21 -> {
                val ackTimeoutMonitor = target as AckTimeoutMonitor
                val pendingAckInfo = arg1 as AckTimeoutMonitor.PendingAckInfo
                val bigData = arg2 as String
                val message = arg3 as MqttWireMessage
                // The monitor is passed explicitly as the first argument of the static a, followed
                // by the pending entry, string and message.
                AckTimeoutMonitor.a(ackTimeoutMonitor, pendingAckInfo, bigData, message)
            }
            22 -> {
                val thingPanelContainerFragment = target as ThingPanelContainerFragment
                val action = arg1 as String
                val dataString = arg2 as String
                val e = arg3 as NativeException
                ThingPanelContainerFragment.p(thingPanelContainerFragment, action, dataString, e)
            }
            23 -> {
                // Branches 23 through 28 and the else branch share one layout: manager in target,
                // request in arg1, success callback in arg2 and error callback in arg3; 23 to 27
                // use TUNIAIAssistantManager, 28 TUNIHomeDataManager.
                val tuniAIAssistantManager = target as TUNIAIAssistantManager
                val updateInfo = arg1 as UpdateInfo
                val success = arg2 as ITUNIChannelCallback
                val error = arg3 as ITUNIChannelCallback
                TUNIAIAssistantManager.b(tuniAIAssistantManager, updateInfo, success, error)
            }
            24 -> {
                val tuniAIAssistantManager = target as TUNIAIAssistantManager
                val insertInfo = arg1 as InsertInfo
                val success = arg2 as ITUNIChannelCallback
                val error = arg3 as ITUNIChannelCallback
                TUNIAIAssistantManager.f(tuniAIAssistantManager, insertInfo, success, error)
            }
            25 -> {
                val tuniAIAssistantManager = target as TUNIAIAssistantManager
                val deleteReq = arg1 as DeleteReq
                val success = arg2 as ITUNIChannelCallback
                val error = arg3 as ITUNIChannelCallback
                TUNIAIAssistantManager.g(tuniAIAssistantManager, deleteReq, success, error)
            }
            26 -> {
                val tuniAIAssistantManager = target as TUNIAIAssistantManager
                val historyReq = arg1 as HistoryReq
                val success = arg2 as ITUNIChannelCallback
                val error = arg3 as ITUNIChannelCallback
                TUNIAIAssistantManager.a(tuniAIAssistantManager, historyReq, success, error)
            }
            27 -> {
                val tuniAIAssistantManager = target as TUNIAIAssistantManager
                val sendReq = arg1 as SendReq
                val success = arg2 as ITUNIChannelCallback
                val error = arg3 as ITUNIChannelCallback
                TUNIAIAssistantManager.c(tuniAIAssistantManager, sendReq, success, error)
            }
            28 -> {
                val tuniHomeDataManager = target as TUNIHomeDataManager
                val setupFloatWindowParams = arg1 as ThingSetupFloatWindowParams
                val success = arg2 as ITUNIChannelCallback
                val error = arg3 as ITUNIChannelCallback
                TUNIHomeDataManager.p(tuniHomeDataManager, setupFloatWindowParams, success, error)
            }
            else -> {
                // Reached for every selector outside 0 to 28, so an unknown value ends up here
                // rather than being skipped.
                val tuniImageEncryptUploadManager = target as com.calverex.smart.plugin.tuniimageencryptuploadmanager.TUNIImageEncryptUploadManager
                val cropImageBean = arg1 as com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageBean
                val success = arg2 as ITUNIChannelCallback
                val error = arg3 as ITUNIChannelCallback
                com.calverex.smart.plugin.tuniimageencryptuploadmanager.TUNIImageEncryptUploadManager.a(tuniImageEncryptUploadManager, cropImageBean, success, error)
            }
        }
    }
}
