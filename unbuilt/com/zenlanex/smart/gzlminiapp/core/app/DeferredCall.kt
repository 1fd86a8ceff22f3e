/*
 * Packs a call and its arguments into one Runnable so it can be handed to an executor, handler or
 * thread and run later. A caller stores an integer kind and up to five values in generic slots,
 * using one of four constructors that differ in parameter order and declared types. run then
 * switches on kind, casts each slot to the types that branch needs and makes one call. Kinds 6 and
 * 7 do their work inline and answer a Flutter MethodChannel.Result with success or a named error
 * code; every other kind forwards to a helper.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.webkit.HttpAuthHandler
import android.webkit.WebView

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.SyneRelDelegate
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSafeDialogCheckTask
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseFragment
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaI18nCheck
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReloadDeal
import com.calverex.android.universal.apimanager.util.TUNIAsyncReporter
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.sdk.hardware.dpdqppp
import com.calverex.sdk.hardware.dqdbbqp
import com.calverex.smart.api.MicroContext
import com.calverex.smart.feedback.api.FeedbackService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.plugin.tunidevicedetailmanager.utils.DispatchSubFunctionUtils
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeIdBean
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingSetupFloatWindowParams
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi

import kotlin.jvm.internal.Ref

/**
 * Runnable that performs one of several deferred calls, selected by [kind],
 * with the captured values as arguments.
 */
class DeferredCall : Runnable {
    /**
     * Chooses the branch in run: each value from 0 to 19 selects one call, and any other value
     * falls through to the final hot-reload finishing call.
     */
    @JvmField
    val kind: Int
    /**
     * Together with payload, extra, operand and callback, this is an untyped slot whose meaning
     * depends on kind. In kind 7 target holds the MethodChannel.Result, and in kind 19 it holds a
     * JSONObject, so a new kind's constructor call and branch must agree on the slot layout.
     */
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?
    @JvmField
    val extra: Any?
    @JvmField
    val operand: Any?
    @JvmField
    val callback: Any?

    constructor(target: Any?, operand: String?, payload: String?, extra: Any?, callback: Any?, kind: Int) {
        // Arguments are stored by parameter name, so the second argument lands in operand and the
        // third in payload. This is the layout kinds 3, 4, 8, 9 and 11 expect, since they read
        // both slots as String.
        this.kind = kind
        this.target = target
        this.operand = operand
        this.payload = payload
        this.extra = extra
        this.callback = callback
    }

    /**
     * Nothing is checked on construction, so a wrong type or an unexpected null only shows up when
     * run casts the slot.
     */
    constructor(target: Any?, payload: Any?, extra: Any?, operand: Any?, callback: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.extra = extra
        this.operand = operand
        this.callback = callback
    }

    /**
     * An Activity implements KeyEvent.Callback, so this overload accepts the Activity that kinds 6
     * and 7 later cast payload back to.
     */
    constructor(
        target: Any?,
        payload: KeyEvent.Callback?,
        operand: String?,
        extra: Any?,
        callback: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.operand = operand
        this.extra = extra
        this.callback = callback
    }

    constructor(
        target: MiniAppFrameworkCheck?,
        payload: MiniAppFrameworkInfo?,
        extra: BaseEntranceCheck.CheckBuilder?,
        callback: IGZLResultCallback?,
        operand: Context?
    ) {
        // Fixing kind at 1 ties this overload to the downloadJssdkFramework branch, which casts
        // every slot to exactly the types declared here. A null passed here still fails the
        // non-null cast inside run.
        this.kind = 1
        this.target = target
        this.payload = payload
        this.extra = extra
        this.callback = callback
        this.operand = operand
    }

    /**
     * Every branch casts its slots before making its call, so a wrong type, or a null in a slot
     * cast to a non-null type, throws out of run before any work starts. The try blocks of kinds 6
     * and 7 begin only after their casts.
     */
    override fun run() {
        // The else branch is a catch-all: a kind of 20, -1 or any other value outside 0 to 19 goes
        // to finishHotReload, and its casts fail unless the slots hold that branch's types.
        when (this.kind) {
            // The GZLMiniAppPackage in target is passed as the explicit first argument, and the
            // rest follow in the order payload, extra, operand, callback.
            0 -> GZLMiniAppPackage.invokeAsyncDownloadSyneRelPackage(
                this.target as GZLMiniAppPackage,
                this.payload as MiniAppInfo,
                this.extra as SyneRelDelegate,
                this.operand as String,
                this.callback as IGZLResultCallback
            )

            // Same shape, with the Context from operand passed last, matching the typed
            // constructor above.
            1 -> MiniAppFrameworkCheck.downloadJssdkFramework(
                this.target as MiniAppFrameworkCheck,
                this.payload as MiniAppFrameworkInfo,
                this.extra as BaseEntranceCheck.CheckBuilder,
                this.callback as IGZLResultCallback,
                this.operand as Context
            )

            // Here target holds a RiskReminder, the MiniAppSafeDialogCheckTask sits in extra, and
            // callback carries a String rather than a callback object.
            2 -> MiniAppSafeDialogCheckTask.showSafeDialog(
                this.target as RiskReminder,
                this.payload as MiniAppInfo,
                this.extra as MiniAppSafeDialogCheckTask,
                this.operand as String,
                this.callback as String
            )

            // Kinds 3 and 4 both act on a GZLBaseFragment in target, with two Strings read from
            // operand and then payload; they differ in what extra and callback must hold.
            3 -> GZLBaseFragment.runNavigateInternal(
                this.target as GZLBaseFragment,
                this.operand as String,
                this.payload as String,
                this.extra as IChannelCallback,
                this.callback as AnimType
            )

            // Here extra must be an AnimPropObject and callback a VoidCallBack.
            4 -> GZLBaseFragment.runSetNavigationBarColor(
                this.target as GZLBaseFragment,
                this.operand as String,
                this.payload as String,
                this.extra as AnimPropObject,
                this.callback as VoidCallBack
            )

            // The target slot holds the GZLPanelI18n.UpdateStatus, while the IdeaI18nCheck
            // instance is in payload.
            5 -> IdeaI18nCheck.applyI18nUpdate(
                this.target as GZLPanelI18n.UpdateStatus,
                this.payload as IdeaI18nCheck,
                this.extra as BaseEntranceCheck.CheckBuilder,
                this.operand as String,
                this.callback as IGZLResultCallback
            )

            // Opens a panel through the service in target for the device id in operand, passing
            // extra as the Bundle. The outcome is reported on the MethodChannel.Result in
            // callback, either as success or as an error.
            6 -> {
                val absPanelCallerService = this.target as AbsPanelCallerService
                val activity = this.payload as Activity
                val devId = this.operand as String
                val bundle = this.extra as Bundle
                val result = this.callback as MethodChannel.Result
                try {
                    // If this call throws, the transition override below is skipped and the catch
                    // answers with an error instead of success.
                    absPanelCallerService.goPanelWithCheckAndTip(activity, devId, bundle)
                    activity.overridePendingTransition(2130772016, 2130772017)
                    result.success(true)
                    return
                } catch (th: Exception) {
                    // The error code GOTO_PANEL_FAILED carries the exception's localized message,
                    // which may be null, and no details object.
                    result.error("GOTO_PANEL_FAILED", th.localizedMessage, null as Any?)
                    return
                }
            }

            // Opens the unbind flow for the Activity in payload with the three Strings from
            // operand, extra and callback. In this kind the Result is in target.
            7 -> {
                val result2 = this.target as MethodChannel.Result
                val activity2 = this.payload as Activity
                val str = this.operand as String
                val str2 = this.extra as String
                val str3 = this.callback as String
                try {
                    // The lookup result is cast with as FeedbackService?, so null passes through,
                    // but an object of another type throws ClassCastException, which the catch
                    // turns into UNBIND_ORDER_FAILED.
                    val findServiceByInterface = MicroContext.getServiceManager().findServiceByInterface(FeedbackService::class.java.name) as FeedbackService?
                    if (findServiceByInterface == null) {
                        // A missing service is answered as an error rather than thrown, so the
                        // catch does not log it.
                        result2.error("UNBIND_ORDER_UNAVAILABLE", "Tuya feedback service is not available", null as Any?)
                    } else {
                        findServiceByInterface.ApplyToUnbindDevice(activity2, str, str2, str3)
                        result2.success(true)
                    }
                } catch (th2: Exception) {
                    // Only thrown exceptions are logged, and both the log line and the
                    // UNBIND_ORDER_FAILED answer use the localized message.
                    Log.e("TuyaHomeSdkFlutter", "Open unbind order failed: ${th2.localizedMessage}", th2)
                    result2.error("UNBIND_ORDER_FAILED", th2.localizedMessage, null as Any?)
                }
            }

            // Kinds 8 and 9 pass the same slots in the same order, but kind 8 hands extra and
            // callback over uncast, while kind 9 requires callback to be a MutableMap.
            8 -> TUNIAsyncReporter.b(this.target as TUNIContext, this.operand as String, this.payload as String, this.extra, this.callback)
            9 -> TUNIAsyncReporter.a(
                this.target as TUNIContext, this.operand as String, this.payload as String, this.extra,
                this.callback as MutableMap<*, *>
            )

            // The receiver is target cast to the nested type dpdqppp.pbddddb, and callback must be
            // a MutableList.
            10 -> (this.target as dpdqppp.pbddddb).bdpdqbp(
                this.payload as JSONArray,
                this.extra as DeviceBean,
                this.operand as JSONObject,
                this.callback as MutableList<*>
            )

            // Here callback is passed through uncast, so it may be null or of any type.
            11 -> (this.target as dqdbbqp).bdpdqbp(this.operand as String, this.payload as String, this.extra as String, this.callback)
            // Here callback is cast to a nullable type, so a null callback passes, while extra
            // must be a non-null ITUNIChannelCallback.
            12 -> DispatchSubFunctionUtils.b(
                this.target as DeviceBean,
                this.payload as GroupBean,
                this.extra as ITUNIChannelCallback,
                this.operand as TUNIContext,
                this.callback as ITUNIChannelCallback?
            )

            // Both ITUNIChannelCallback values come from operand and callback, and the Application
            // is read from payload.
            13 -> TUNIHomeDataManager.i(
                this.target as TUNIHomeDataManager,
                this.payload as Application,
                this.extra as ThingSetupFloatWindowParams,
                this.operand as ITUNIChannelCallback,
                this.callback as ITUNIChannelCallback
            )

            // The slot meaning shifts again: the HomeBean is in extra, the two
            // ITUNIChannelCallback values are in payload and operand, and callback holds a
            // HomeIdBean.
            14 -> TUNIHomeDataManager.k(
                this.target as TUNIHomeDataManager,
                this.extra as HomeBean,
                this.payload as ITUNIChannelCallback,
                this.operand as ITUNIChannelCallback,
                this.callback as HomeIdBean
            )

            // Kinds 15 and 18 take an HttpAuthHandler from extra with two Strings from operand and
            // then callback. Kinds 16 and 17 take three Strings from operand, extra and callback.
            // Kinds 15 and 16 use the compat client, and kinds 17 and 18 use the plain one.
            15 -> WebViewClientProxyApi.WebViewClientCompatImpl.m(
                this.target as WebViewClientProxyApi.WebViewClientCompatImpl,
                this.payload as WebView,
                this.extra as HttpAuthHandler,
                this.operand as String,
                this.callback as String
            )

            16 -> WebViewClientProxyApi.WebViewClientCompatImpl.z(
                this.target as WebViewClientProxyApi.WebViewClientCompatImpl,
                this.payload as WebView,
                this.operand as String,
                this.extra as String,
                this.callback as String
            )

            17 -> WebViewClientProxyApi.WebViewClientImpl.a(
                this.target as WebViewClientProxyApi.WebViewClientImpl,
                this.payload as WebView,
                this.operand as String,
                this.extra as String,
                this.callback as String
            )

            18 -> WebViewClientProxyApi.WebViewClientImpl.d(
                this.target as WebViewClientProxyApi.WebViewClientImpl,
                this.payload as WebView,
                this.extra as HttpAuthHandler,
                this.operand as String,
                this.callback as String
            )

            // Here target is the JSONObject and the ClientHotReloadDeal sits in payload. This is
            // the reverse of the else branch, where the deal is in target and a Ref.BooleanRef in
            // extra lets the call read or set a flag shared with whoever built this Runnable.
            19 -> ClientHotReloadDeal.downloadAndReload(
                this.target as JSONObject,
                this.payload as ClientHotReloadDeal,
                this.extra as MiniApp,
                this.operand as SocketRequest,
                this.callback as GZLIDEV8Environment
            )

            else -> ClientHotReloadDeal.finishHotReload(
                this.target as ClientHotReloadDeal,
                this.payload as SocketRequest,
                this.extra as Ref.BooleanRef,
                this.operand as String,
                this.callback as GZLIDEV8Environment
            )
        }
    }
}
