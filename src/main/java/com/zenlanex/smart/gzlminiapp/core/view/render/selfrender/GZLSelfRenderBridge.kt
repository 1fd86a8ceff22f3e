/*
 * Connects a self-rendered page's message channel to the mini-app. Messages on the background and
 * native targets are handled on one background thread and turned into bridge calls such as
 * viewInvoke, which passes JS payloads to the mini-app's service handler, while viewHandler sends
 * payloads the other way to the main target. onViewLoadStart opens a page load by clearing the
 * loaded and seed flags, and the window.onViewLoad event triggers onViewLoaded, which moves view
 * updates to the main thread. The view must be attached and the mini-app set before
 * initMessageChannel and before messages arrive, because the channel is read from the view and
 * every handler drops work while either is null.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import android.os.Handler
import android.os.HandlerThread
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.BaseViewBridge
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import gzl.core.message.Message
import gzl.core.message.MessageCallback
import gzl.core.message.MessageChannel
import gzl.core.message.MessageReceiver
import gzl.core.message.MessageResponse
import gzl.core.message.MessageTarget
import gzl.core.util.FmlTaskRunner

class GZLSelfRenderBridge : BaseViewBridge(), IWebViewBridge, Loggable by Tag("GZLSelfRenderBridge") {

    /**
     * Set through setMiniApp; while it is null, viewHandler, viewInvoke and the background
     * receiver log an error and do nothing else.
     */
    private var miniApp: MiniApp? = null
    /**
     * Cleared by onViewLoadStart and set by onViewLoaded, even when that call then returns early
     * because the mini-app or view is missing.
     */
    var isViewLoaded = false
        private set
    
    /**
     * Supplies the page id and the message channel; replaced by attachToSelfRenderView and cleared
     * by detachFromSelfRenderView.
     */
    private var selfRenderView: GZLSelfRenderView? = null

    /**
     * MessageChannel for communication with Lynx page
     */
    private var messageChannel: MessageChannel? = null

    /**
     * First-screen seed callback. Receives the seed of the first valid
     * snapshot per page load. Null until it is set.
     */
    var firstScreenSeedCallback: ((seedJson: JSONObject) -> Unit)? = null

    /** Set once a seed snapshot has been reported; reset by [onViewLoadStart]. */
    private var seedSnapshotReported = false

    /**
     * Consume the first-screen seed snapshot carried in [data], if any.
     * Returns true when the payload was a snapshot (parsed or discarded) so
     * the caller skips ordinary message dispatch. Only the first snapshot per
     * page load is reported.
     */
    private fun consumeSeedSnapshot(data: String?): Boolean {
        // With no callback registered, snapshots are not consumed and fall through to ordinary
        // dispatch in viewInvoke.
        val cb = firstScreenSeedCallback ?: return false
        // After the first seed of a page load, later snapshots also return false and go through
        // ordinary dispatch.
        if (seedSnapshotReported) return false
        // Ignored means the payload is not a snapshot and dispatch continues; Discarded means it
        // is a snapshot that cannot be used, so it is swallowed after logging.
        return when (val r = com.zenlanex.smart.gzlminiapp.core.view.render.selfrender
            .SelfRenderSeedEvents.parseSnapshot(data)) {
            is com.zenlanex.smart.gzlminiapp.core.view.render.selfrender
                .SelfRenderSeedEvents.SnapshotResult.Ignored -> false
            is com.zenlanex.smart.gzlminiapp.core.view.render.selfrender
                .SelfRenderSeedEvents.SnapshotResult.Discarded -> {
                logE("[seed] snapshot discarded: ${r.reason}")
                true
            }
            is com.zenlanex.smart.gzlminiapp.core.view.render.selfrender
                .SelfRenderSeedEvents.SnapshotResult.Seed -> {
                // The flag is set before the callback runs, so a seed is reported at most once per
                // page load even if the callback throws.
                seedSnapshotReported = true
                logI("[seed] snapshot captured (full): route=${r.route}, " +
                    "top-level keys=${r.seed.keys}")
                cb(r.seed)
                true
            }
        }
    }

    /**
     * Detect the framework `window.onViewLoad` message. Any parse error is
     * logged and returns false.
     */
    private fun isViewLoadEvent(data: String?): Boolean {
        if (data.isNullOrEmpty()) return false
        return try {
            // Only the $eventName field is checked: {"$eventName":"window.onViewLoad"} yields
            // true, and any other name or a missing field yields false.
            val payload = JSON.parseObject(data) ?: return false
            payload.getString("\$eventName") == "window.onViewLoad"
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Parse event name failed")
            false
        }
    }

    /**
     * Attach to GZLSelfRenderView
     */
    fun attachToSelfRenderView(selfRenderView: GZLSelfRenderView?) {
        this.selfRenderView = selfRenderView
    }

    /**
     * Detach from GZLSelfRenderView. Once initMessageChannel has started the background thread, the
     * receivers leave the channel on that thread, after the subscription posted there, and the
     * thread then ends.
     */
    fun detachFromSelfRenderView() {
        this.selfRenderView = null
        if (bgThreadLazy.isInitialized()) {
            bgHandler.post {
                bgSubscribeId?.let { messageChannel?.unsubscribeMessage(it) }
                nativeCallSubscribeId?.let { messageChannel?.unsubscribeMessage(it) }
            }
            bgThread.quitSafely()
        }
    }

    override fun getMiniApp(): MiniApp? {
        return miniApp
    }

    override fun getPageId(): String? {
        return selfRenderView?.pageId
    }

    fun initMessageChannel() {
        // Read once here, so a view attached later does not change the channel until this method
        // runs again.
        messageChannel = selfRenderView?.messageChannel
        // Subscription runs on the background thread, which the first use of bgHandler starts;
        // both receivers share its looper, so their messages are handled one at a time on that
        // thread.
        bgHandler.post{
            // Background message handler
            val bgTaskRunner = FmlTaskRunner.createFromLooper(bgHandler.looper)
            val bgReceiver = BackgroundMessageReceiver(bgTaskRunner)
            bgSubscribeId = messageChannel?.subscribeMessage(MessageTarget.BACKGROUND, bgReceiver)
            bgReceiver.notifyReady()
            bgMessageReceiver = bgReceiver

            // Native call handler
            val nativeCallTaskRunner = FmlTaskRunner.createFromLooper(bgHandler.looper)
            val nativeCallReceiver = NativeMessageReceiver(nativeCallTaskRunner)
            nativeCallSubscribeId = messageChannel?.subscribeMessage(MessageTarget.NATIVE, nativeCallReceiver)
            nativeCallReceiver.notifyReady()
            this.nativeCallReceiver = nativeCallReceiver
        }
    }

    override fun nativeInvokes(args: String?, callbackId: Int) {
        super.nativeInvokes(args, callbackId)
    }
    /**
     * Called when a new page load begins, so the next window.onViewLoad and the next seed snapshot
     * count as the first of that load.
     */
    fun onViewLoadStart (){
        isViewLoaded = false
        seedSnapshotReported = false
    }

    fun onViewLoaded() {
        logI("GZLJsBridgeWeb.onViewLoaded")
        isViewLoaded = true
        // isViewLoaded is already true at this point, even when this check returns.
        if (miniApp == null || selfRenderView == null) {
            logE("----onViewJSLoaded.miniApp is null or selfRenderView is null!!!----")
            return
        }
        // Without a page id, neither the cached view methods nor the load notifications run.
        getPageId()?.let { pageId ->
            miniApp?.apply {
                // Runs on the calling thread and finishes before the main-thread task below is
                // posted; that task calls onPageAttached and then onViewLoaded for the same page
                // id.
                runViewCacheMethod(pageId)
            }
            ThreadPoolManager.runOnMainThread {
                selfRenderView?.onPageAttached()
                miniApp?.onViewLoaded(pageId)
            }
        }
    }

    override fun reportError(errorType: String?, message: String?, stack: String?) {
        super.reportError(errorType, message, stack)
    }

    fun setMiniApp(miniApp: MiniApp?) {
        this.miniApp = miniApp
    }

    override fun viewHandler(callbackId: Int, args: String?) {
        if (miniApp == null || selfRenderView == null) {
            logE("viewHandler: miniApp or selfRenderView is null")
            return
        }
        // A null payload is dropped; otherwise it goes out with type "message" and no response
        // callback, so callbackId is not used here.
        if (args != null) {
            // Forward the payload to the Lynx main target through the message channel
            messageChannel?.sendMessage(
                Message(MessageTarget.MAIN, "message", args),
                null
            )
        }
    }

    override fun viewHandlerMethodCallback(callbackId: Int, args: String?) {
        super.viewHandlerMethodCallback(callbackId, args)
    }

    override fun viewInvoke(args: String?, callbackId: Int) {
        if (miniApp == null || selfRenderView == null) {
            logE("viewInvoke: miniApp or selfRenderView is null")
            return
        }
        // Seed snapshots are consumed here and never reach the ordinary dispatch
        if (this.consumeSeedSnapshot(args)) {
            return
        }
        // Framework `window.onViewLoad` means the JS side is ready; the message
        // is still dispatched to the framework afterwards.
        if (this.isViewLoadEvent(args)) {
            logD("viewInvoke: received window.onViewLoad, triggering onViewLoaded")
            this.onViewLoaded()
        }
        // The page id is read from the view at call time; callbackId is -99 when the call comes
        // from the message receivers.
        this.miniApp!!.serviceHandler(this.selfRenderView?.pageId, callbackId, args)
    }

    override fun viewInvokeNative(action: String, data: String?) {
    }

    override fun viewPerformanceData(data: String?) {
        val jsonObject = JSON.parseObject(data)
        // Payloads without a pageReady key are ignored; for example {"pageReady":1234} passes 1234
        // to onPageDrawFinish on the main thread.
        if (jsonObject == null || !jsonObject.containsKey("pageReady")) {
            return
        }
        val pageReady = jsonObject.getLong("pageReady")
        ThreadPoolManager.runOnMainThread {
            selfRenderView?.onPageDrawFinish(pageReady)
        }
    }

    override fun onIDEDomChange(message: String?) {
    }

    override fun onStatusBarChange(isShow: Boolean) {
    }

    override fun serviceHandlerCallback(callbackId: Int, args: Any?) {
    }

    /**
     * Started on first use of bgHandler, which happens in initMessageChannel; its looper serves
     * both receivers. detachFromSelfRenderView ends it.
     */
    private val bgThreadLazy = lazy {
        HandlerThread("Background").apply { start() }
    }
    private val bgThread by bgThreadLazy

    private val bgHandler by lazy {
        Handler(bgThread.looper)
    }

    /**
     * Both are set on the background thread inside initMessageChannel, after their subscription
     * and notifyReady.
     */
    private var bgMessageReceiver: MessageReceiver? = null
    private var nativeCallReceiver: MessageReceiver? = null

    /** The channel's subscribe IDs of the two receivers, for detachFromSelfRenderView. */
    private var bgSubscribeId: Int? = null
    private var nativeCallSubscribeId: Int? = null

    /**
     * Background message receiver for FmlTaskRunner-based processing
     */
    inner class BackgroundMessageReceiver(taskRunner: FmlTaskRunner) :
        MessageReceiver(taskRunner), Loggable {
        /**
         * A separate tag, so this receiver's log lines are labeled apart from the bridge's.
         */
        private var tag = Tag("BackgroundMessageReceiver")

        /**
         * Every message, whatever its type, goes to viewInvoke with callbackId -99; the reply
         * echoes the original data on success and is an empty string when the bridge is not ready
         * or viewInvoke throws.
         */
        override fun onMessageArrived(message: Message, callback: MessageCallback) {
            val data = message.data
            if (isEnabled(LogType.D)) {
                logD("onMessageArrived message: $data")
            }

            if (miniApp == null || selfRenderView == null) {
                logE("onMessageArrived: miniApp or selfRenderView is null")
                callback?.onResponse(MessageResponse(""))
                return
            }

            try {
                viewInvoke(data, -99)
                callback?.onResponse(MessageResponse(data))
            } catch (e: Exception) {
                if (isEnabled(LogType.E)) {
                    logE(e, "viewInvoke failed: $data")
                }
                callback?.onResponse(MessageResponse(""))
            }
        }

        /**
         * All Loggable members forward to tag, so output from this receiver carries its own tag
         * and not the bridge's.
         */
        override fun logE(ex: Exception, message: String) : Unit = tag.run{ logE(ex,message)}

        override fun logE(message: String) : Unit = tag.logE(message)

        override fun assert(expr: Boolean, lazyMessage: () -> String) : Unit = tag.assert(expr,lazyMessage)

        override val logTag: String get() = tag.logTag

        override val isAssertEnabled: Boolean get() = tag.isAssertEnabled

        override fun isEnabled(level: LogType): Boolean = tag.isEnabled(level)

        override fun logD(message: String) : Unit = tag.logD(message)

        override fun logI(message: String) : Unit = tag.logI(message)

        override fun logV(message: String) : Unit = tag.logV(message)

        override fun logW(message: String) : Unit = tag.logW(message)
    }

    inner class NativeMessageReceiver(taskRunner: FmlTaskRunner) :
        MessageReceiver(taskRunner), Loggable {
        private var tag = Tag("NativeMessageReceiver")

        override fun onMessageArrived(message: Message, callback: MessageCallback) {
            // Other message types are ignored; unlike the background receiver, this one never
            // answers through callback.
            if (message.type != "native_call") {
                return
            }

            // Expected shape is a name string that selects the bridge method and an args list of
            // positional arguments; this local shadows the incoming message parameter.
            val message = JSON.parseObject(message.data)

            val func = message["name"] as? String
            // A missing or empty name ends handling without any call.
            if (func == null || func.isEmpty()) {
                return
            }
            val args = (message["args"] as? List<Any?>)?.toTypedArray()
            callNative(func, args)
        }

        private fun callNative(func: String, args: Array<Any?>?) {
            if (isEnabled(LogType.D)) {
                logD("Js calls native: $func($args)")
            }
            // Positions differ by name: viewHandlerMethodCallback takes callbackId then data,
            // nativeInvokes takes data then callbackId, viewInvokeNative takes action then data,
            // and reportError takes type, message and stack; unknown names are ignored.
            when (func) {
                "viewHandlerMethodCallback" -> {
                    val callbackId = args?.get(0) as? Int
                    val data = args?.get(1) as? String
                    // Calls that need a callbackId or an action are skipped when that argument is
                    // absent or of another type.
                    if (callbackId != null) {
                        this@GZLSelfRenderBridge.viewHandlerMethodCallback(callbackId, data)
                    }
                }
                "viewInvoke" -> {
                    val data = args?.get(0) as? String
                    // Handled the same way as in the background receiver, with callbackId -99.
                    this@GZLSelfRenderBridge.viewInvoke(data, -99)
                }
                "viewInvokeNative" -> {
                    val action = args?.get(0) as? String
                    val data = args?.get(1) as? String
                    if (action != null) {
                        this@GZLSelfRenderBridge.viewInvokeNative(action, data)
                    }
                }
                "viewPerformanceData" -> {
                    val data = args?.get(0) as? String
                    this@GZLSelfRenderBridge.viewPerformanceData(data)
                }
                "reportError" -> {
                    val type = args?.get(0) as? String
                    val message = args?.get(1) as? String
                    val stack = args?.get(2) as? String
                    this@GZLSelfRenderBridge.reportError(type, message, stack)
                }
                "nativeInvokes" -> {
                    val callbackId = args?.get(1) as? Int
                    val data = args?.get(0) as? String
                    if (callbackId != null) {
                        this@GZLSelfRenderBridge.nativeInvokes(data, callbackId)
                    }
                }
            }
        }

        /**
         * These are the same tag-forwarding Loggable members as in BackgroundMessageReceiver.
         */
        override fun logE(ex: Exception, message: String)  : Unit = tag.run{ logE(ex,message)}

        override fun logE(message: String) : Unit = tag.logE(message)

        override fun assert(expr: Boolean, lazyMessage: () -> String) : Unit = tag.assert(expr,lazyMessage)

        override val logTag: String get() = tag.logTag

        override val isAssertEnabled: Boolean get() = tag.isAssertEnabled

        override fun isEnabled(level: LogType): Boolean = tag.isEnabled(level)

        override fun logD(message: String) : Unit = tag.logD(message)

        override fun logI(message: String) : Unit = tag.logI(message)

        override fun logV(message: String) : Unit = tag.logV(message)

        override fun logW(message: String) : Unit = tag.logW(message)
    }
}
