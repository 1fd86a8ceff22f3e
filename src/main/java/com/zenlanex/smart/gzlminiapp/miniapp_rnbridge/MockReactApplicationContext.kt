/*
 * Stands in for React Native's application context so native modules can run inside a mini app
 * without a real catalyst instance. Module lookups go to RNModuleManager, keyed by the mini app's
 * plugin context. JS module calls go through proxies bound to rnBridgeCore. Work queued for the
 * JS, native modules and UI queues is sent to the mini app's jsWorkerThread. Each instance
 * registers itself for mini app lifecycle events and forwards its own mini app's destroy to
 * onHostDestroy on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.RunnableWorkerTask
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaScriptContextHolder
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnMiniAppLifecycleListener
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.proxy.JavaScriptModuleInvocationHandler
import com.calverex.android.universal.base.TUNIContext
import java.lang.reflect.Proxy

/**
 * The base context is the plugin context's Android context when there is one, otherwise the
 * application.
 */
internal class MockReactApplicationContext<R, V>(
    private val rnBridgeCore: RNBridgeCore<R, V>,
    bundle: Bundle,
) :
    ReactApplicationContext(
        rnBridgeCore.miniApp.pluginUniContext?.context
            ?: GZLMiniAppUtil.getApplication(), bundle
    ),
    OnMiniAppLifecycleListener {

    companion object {
        private const val TAG = "MockReactApplicationCon"

        // The JS worker's halves of the JS and native modules queues, which RunnableWorkerTask runs.
        @JvmStatic
        fun runJSQueueTask(runnable: Runnable) = runnable.run()

        @JvmStatic
        fun runNativeModulesQueueTask(runnable: Runnable) = runnable.run()
    }

    private val miniApp = rnBridgeCore.miniApp

    /**
     * Registration happens at construction, so every instance receives onDestroy for all mini apps
     * and must filter by its own context.
     */
    init {
        GZLLifecycleManager.getInstance().addOnMiniAppLifecycleListener(this)
    }

    private fun <T : NativeModule?> getNameFromAnnotation(nativeModuleInterface: Class<T>): String {
        val annotation =
            nativeModuleInterface.getAnnotation(ReactModule::class.java)
                ?: throw IllegalArgumentException("Could not find @ReactModule annotation in ${nativeModuleInterface.canonicalName}")
        return annotation.name
    }

    public override fun getCurrentActivity(): Activity? {
        return miniApp.currentActivity
    }

    /**
     * A new proxy is built on each call, and every interface method invocation is handled by
     * JavaScriptModuleInvocationHandler with rnBridgeCore and the interface.
     */
    public override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T {
        GZLLog.d("MockReactApplicationContext", "getJSModule => ${jsInterface.name}")
        return Proxy.newProxyInstance(
            jsInterface.classLoader,
            arrayOf<Class<*>>(jsInterface),
            JavaScriptModuleInvocationHandler(rnBridgeCore, jsInterface)
        ) as T
    }

    /**
     * Returns null when no module with the annotation's name has been added for this mini app's
     * plugin context.
     */
    override fun <T : NativeModule?> getNativeModule(nativeModuleInterface: Class<T>): T? {
        val nameFromAnnotation: String = getNameFromAnnotation(nativeModuleInterface)
        GZLLog.d(TAG, "nameFromAnnotation => $nameFromAnnotation")
        return RNModuleManager.getInstance().getModule(
            miniApp.pluginUniContext,
            nameFromAnnotation
        ) as T
    }

    /**
     * Any thread other than the main thread counts as the JS queue thread, and likewise the native
     * modules queue thread below, while the assert methods check nothing.
     */
    override fun isOnJSQueueThread(): Boolean {
        return !ThreadPoolManager.isMainThread()
    }

    override fun assertOnJSQueueThread() {}

    override fun isOnNativeModulesQueueThread(): Boolean {
        return !ThreadPoolManager.isMainThread()
    }

    override fun assertOnNativeModulesQueueThread() {}

    override fun assertOnNativeModulesQueueThread(message: String?) {}

    override fun isOnUiQueueThread(): Boolean {
        return ThreadPoolManager.isMainThread()
    }

    /**
     * The task is wrapped with the value 2, while the native modules queue below uses 1, on the
     * same jsWorkerThread. A null runnable is silently dropped.
     */
    public override fun runOnJSQueueThread(runnable: Runnable?) {
        if (runnable != null) {
            miniApp.jsWorkerThread.execute(RunnableWorkerTask(runnable, 2))
        }
    }

    public override fun runOnNativeModulesQueueThread(runnable: Runnable?) {
        if (runnable != null) {
            miniApp.jsWorkerThread.execute(RunnableWorkerTask(runnable, 1))
        }
    }

    /**
     * Goes through the worker's executeUiThread instead of a main-looper Handler.
     */
    public override fun runOnUiQueueThread(runnable: Runnable?) {
        if (runnable != null) {
            miniApp.jsWorkerThread.executeUiThread(Runnable { runnable.run() })
        }
    }

    override fun assertOnUiQueueThread() {}
    /**
     * Always reports an active instance even though getCatalystInstance returns null, so callers
     * that check this flag proceed without a catalyst instance.
     */
    override fun hasActiveCatalystInstance(): Boolean {
        return true
    }

    override fun getCatalystInstance(): CatalystInstance? =
        null

    override fun getJavaScriptContextHolder(): JavaScriptContextHolder? =
        null

    override fun destroy() {}

    /**
     * Events for other mini apps are ignored by comparing against this mini app's plugin context.
     */
    override fun onDestroy(ctx: TUNIContext?) {
        if (ctx != miniApp.pluginUniContext) return
        onHostDestroy()
    }

    /**
     * The superclass teardown is always run through ThreadPoolManager.runOnMainThread, whichever
     * thread the lifecycle event arrives on, and onNewIntent below does the same.
     */
    public override fun onHostDestroy() {
        ThreadPoolManager.runOnMainThread(Runnable { super.onHostDestroy() })
    }

    override fun onNewIntent(activity: Activity?, intent: Intent?) {
        ThreadPoolManager.runOnMainThread(Runnable { super.onNewIntent(activity, intent) })
    }

}
