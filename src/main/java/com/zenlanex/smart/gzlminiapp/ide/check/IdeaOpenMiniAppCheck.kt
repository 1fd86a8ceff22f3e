/*
 * Opens a mini app for IDE debugging, either as a widget debug session or as a regular mini app
 * bound to an IDE-backed JS environment. onCheck picks the path from the builder's isWidgetDebug
 * flag. The widget path sends a startup event, registers app-wide activity callbacks that attach
 * event-bus observers, starts the devtools pop view and launches the widget debug activity. The
 * regular path hands the mini app to IDEMessageService and then, unless this is a hot reload,
 * waits for the IDE startup event before it loads the environment and applies the preview info.
 * Subclasses can override the startup wait and each of the open steps.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLIDEDebugEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppConsoleEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageEvent
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants.TAG_IDE
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.utils.MyActivityLifecycleCallbacks
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus

open class IdeaOpenMiniAppCheck : IDEBaseEntranceCheck() {

    companion object {
        /** The widget debug's close: the message service ends, as ActivityResumedRunnable runs it. */
        @JvmStatic
        fun destroyMessageService() = IDEMessageService.INSTANCE.destroy()
    }

    override fun getCheckInfo(): String {
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_open)
    }

    override fun onCheck(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>>?): CheckAction {
        GZLLog.i(TAG_IDE, "=== check open MiniApp")
        if (builder.isWidgetDebug) {
            // In the widget path only a failed startup event is reported to the callback, and the
            // check still returns TO_NEXT without waiting for the reply.
            if (shouldWaitStartUp()) {
                JsonRPC2.sendIdeStartUpEvent(object : IGZLResultCallback2<Any?> {
                    override fun onSuccess(data: Any?) {}
                    override fun onFail(data: Any?) {
                        callback?.callback(GZLCheckResult<Any>(false, data?.toString(), null))
                        GZLLog.e(TAG_IDE, "sendIdeStartUpEvent fail = $data")
                    }
                })
            }
            ToastUtils.show("Open the Widget applet")
            // Guards the observer setup so it runs once, on the first resumed activity; later
            // resumes are ignored until the close event unregisters these callbacks.
            var hasAdd = false
            val callbacks = object : MyActivityLifecycleCallbacks() {
                override fun onActivityResumed(activity: Activity) {
                    super.onActivityResumed(activity)
                    if (hasAdd){
                        return
                    }
                    hasAdd = true
                    // Every observer is bound to the first resumed activity as a LifecycleOwner,
                    // so it stops receiving events when that activity is destroyed.
                    ThingLiveBus.of(IDEDebugSetPageEvent::class.java).onEvent().observe(activity as LifecycleOwner, SetPageHandler(this@IdeaOpenMiniAppCheck))
                    ThingLiveBus.of(IDEDebugNativeDomChangeEvent::class.java).onEvent().observe(activity as LifecycleOwner, ::dispatchNativeDomChangeEvent)
                    ThingLiveBus.of(EventDefineOfGZLIDEDebugEvent::class.java).postEventToIde().observe(activity as LifecycleOwner, ::dispatchIdeDebugEvent)
                    ThingLiveBus.of(IDEDebugAppCloseEvent::class.java).onEvent().observe(activity as LifecycleOwner) { event: IDEDebugAppCloseModel ->
                        GZLLog.i("Widegt debug ", "IDEDebugAppCloseEvent")
                        // On close, the close message goes to the IDE first and these callbacks
                        // are unregistered, so no later activity re-attaches observers. The
                        // delayed runnable then runs one second later on the main thread.
                        JsonRPC2.sendAppCloseSocketMessage(0, null)
                        GZLMiniAppUtil.getApplication().unregisterActivityLifecycleCallbacks(this)
                        ThreadPoolManager.runOnMainThreadDelayed(
                            ActivityResumedRunnable(),
                            1000
                        )
                        IDEDtoolsPopView.instance.destroy()
                    }
                    ThingLiveBus.of(IDEDebugAppConsoleEvent::class.java).onEvent().observe(activity as LifecycleOwner, ::dispatchAppConsoleEvent)
                    ThingLiveBus.of(IDEDebugAppNetworkEvent::class.java).onEvent().observe(activity as LifecycleOwner, ::dispatchNetworkEvent)
                }

                private fun dispatchNetworkEvent(event: Any){

                }
                private fun dispatchNativeDomChangeEvent(event: Any){

                }

                private fun dispatchAppConsoleEvent(event: Any){

                }
                private fun dispatchIdeDebugEvent(event: Any){

                }
            }
            // Registered before the activity is launched, so the launched activity's first resume
            // triggers the observer setup.
            GZLMiniAppUtil.getApplication().registerActivityLifecycleCallbacks(callbacks)
            IDEDtoolsPopView.instance.start()
            val intent = Intent("com.zenlanex.smart.gzlminiapp.widget.debug.SyneRelActivity")
            // Limiting the intent to this application's package means only an activity in this app
            // can handle the action.
            intent.`package` = GZLWrapper.application.packageName
            val bundle = Bundle()
            bundle.putString("miniAppId", builder.miniAppId)
            // The preview info is serialized to a JSON string with fastjson because the bundle
            // carries it as a plain string.
            bundle.putString("miniAppInfo", JSON.toJSONString(builder.previewMiniAppInfo))
            intent.putExtras(bundle)
            // If the mini app or its current activity is null, no activity is started, but the
            // check still moves on.
            builder.miniApp?.currentActivity?.startActivity(intent)
            return CheckAction.TO_NEXT
        } else {
            val miniApp = builder.miniApp
            // Without a mini app the regular path cannot bind an environment, so the check fails
            // and reports it.
            if (miniApp == null) {
                GZLLog.e(TAG_IDE, "miniapp is null")
                callback?.callback(GZLCheckResult<Any>(false, "miniapp is null"))
                return CheckAction.FAIL
            }
            openMiniApp(miniApp, builder, callback)
            return CheckAction.TO_NEXT
        }
    }

    open fun openMiniApp(
        miniApp: MiniApp,
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ) {
        val env = GZLIDEV8Environment()
        // The message service gets the mini app and the new environment before any branch, so both
        // are set even on hot reload.
        IDEMessageService.INSTANCE.miniApp = miniApp
        IDEMessageService.INSTANCE.environment = env
        // A hot reload skips the startup handshake and loads the environment straight away.
        if (isHotReload(builder)) {
            updateIJSEnvironment(miniApp, builder, env, callback)
            return
        }
        if (shouldWaitStartUp()) {
            JsonRPC2.sendIdeStartUpEvent(object : IGZLResultCallback2<Any?> {
                override fun onSuccess(data: Any?) {
                    updateIJSEnvironment(miniApp, builder, env, callback)
                }

                override fun onFail(data: Any?) {
                    callback?.callback(GZLCheckResult<Any>(false, data?.toString(), null))
                    GZLLog.e(TAG_IDE, "sendIdeStartUpEvent fail = $data")
                }
            })
        } else {
            updateIJSEnvironment(miniApp, builder, env, callback)
        }
    }

    /**
     * Defaults to waiting for the IDE startup event; subclasses can return false to skip it in
     * both paths.
     */
    open fun shouldWaitStartUp(): Boolean {
        return true
    }

    override fun release() {
        GZLLog.d(TAG_IDE, "IdeaOpenMiniAppCheck.destroy")
        super.release()
    }

    open fun sendSetInspectedPage() {
        GZLLog.i("Widegt debug ", "IDEDebugSetPageEvent sendSetInspectedPage")
        // The string "100" is passed to JsonRPC2 as it stands.
        JsonRPC2.sendSetInspectedPage("100", null)
    }

    open fun updateIJSEnvironment(
        miniApp: MiniApp?,
        builder: CheckBuilder,
        environment: GZLIDEV8Environment,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ) {
        // Once the JS environment is ready, apply the preview info to the builder's mini app
        miniApp?.updateIJSEnvironment(environment) { isReady ->
            if (isReady == true) {
                val jtMiniApp = builder.miniApp
                if (jtMiniApp != null) {
                    jtMiniApp.setMiniAppInfo(
                        builder.previewMiniAppInfo,
                        UpdateIJSEnvironmentCallback(jtMiniApp, callback)
                    )
                }
            }
        }
    }
}
