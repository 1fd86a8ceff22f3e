/*
 * Exposes native diff-layer views (map, video, player, camera, web view) as Lynx components, with
 * one Behavior per view type name, each creating a DiffViewLynxUI. That UI builds a FrameLayout
 * host, asks DiffLayerViewLoader for a BaseDiffLayerView, and mounts its native view either at
 * once or when the creation callback fires. Property changes from the prop setter or
 * afterPropsUpdated pass through updateProps, which buffers them in pendingProps until a native
 * view is attached and then sends them as {"data": camel-cased map}. Method calls arrive through
 * DiffViewMethodInvoker and native events through an event bus channel filtered by a generated
 * view id, with file paths rewritten before results reach Lynx.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.IDiffLayerViewCreateCallback
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxPathMapper
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.render.selfrender.GZLSelfRenderView
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.Behavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.StylesDiffMap
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.behavior.ui.`LynxUI$$PropsSetter`
import com.zenlafen.tasm.behavior.ui.UIParams
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker
import com.zenlafen.tasm.behavior.utils.LynxUIMethodsCache
import com.zenlafen.tasm.behavior.utils.LynxUIMethodsExecutor
import com.zenlafen.tasm.behavior.utils.LynxUISetter
import com.zenlafen.tasm.behavior.utils.PropsUpdater
import com.zenlafen.tasm.event.LynxDetailEvent
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.base.ITUNIWrapChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.ThingPluginResult
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicInteger

/**
 * Lynx 差异化层级视图桥接类
 *
 * 将 [BaseDiffLayerView] 的实现以 Lynx 组件的形式提供给 Lynx 页面使用，组件行为列表由 [getBehaviors] 提供。
 */
object LynxDiffViewBridge {
    /**
     * Shared by the object and its nested classes for error logs.
     */
    private const val TAG = "LynxDiffViewBridge"

    /**
     * onNativeEvent drops every bus event that has any other name.
     */
    private const val DIFF_LAYER_NATIVE_EVENT = "TUNIDiffLayerManager.onNativeEvent"

    /**
     * One counter for all instances in the process, so generated ids (lynx_dl_1, lynx_dl_2, …)
     * never repeat and native events can be matched to a single UI.
     */
    private val viewIdSeq = AtomicInteger()

    /**
     * 差异化层级视图类目列表
     */
    private val viewTypeIds: Map<String, Int> = mapOf(
        "map" to 0,
        "native-video" to 1,
        "ipc-player" to 2,
        "camera" to 3,
        "web-view" to 4
    )

    /**
     * Host views of these type ids stop ancestors from intercepting touches; only the map type (0)
     * is listed.
     */
    private val gestureConsumingViewTypeIds: Set<Int> = setOf(
        viewTypeIds.getValue("map")
    )

    /**
     * LynxUI 属性设置器
     *
     * 先交给 Lynx 默认的属性设置器处理，再将属性转发给适配器层。
     */
    object DiffViewPropSetter : LynxUISetter<DiffViewLynxUI> {
        // Built by reflection once, on first use; if that fails it stays null and setProperty only
        // forwards to the adapter.
        private val baseSetter: LynxUISetter<LynxBaseUI>? by lazy {
            try {
                @Suppress("UNCHECKED_CAST")
                `LynxUI$$PropsSetter`::class.java.getDeclaredConstructor().newInstance() as LynxUISetter<LynxBaseUI>
            } catch (error: Throwable) {
                GZLLog.e(TAG, "Load LynxUI\$\$PropsSetter failed: ${error.message}")
                null
            }
        }

        // Runs once per changed property name, first for Lynx's own handling, then for the diff
        // layer.
        override fun setProperty(ui: LynxBaseUI, name: String, props: StylesDiffMap?) {
            baseSetter?.setProperty(ui, name, props)

            // When props or its backing map is null, the value is null and is still forwarded as
            // an explicit null entry.
            val value = props?.mBackingMap?.asHashMap()?.get(name)
            // For example, name "show-scale" with value true gives {"show-scale": true}, which
            // toNativeApiData later turns into {"data": {"showScale": true}}.
            val changedProps = mutableMapOf<String, Any?>(name to value)

            (ui as? DiffViewLynxUI)?.updateProps(changedProps)
        }
    }

    /**
     * LynxUI 方法调用器
     */
    object DiffViewMethodInvoker : LynxUIMethodInvoker<DiffViewLynxUI>, Loggable by Tag("DiffViewMethodInvoker") {
        override fun invoke(
            ui: DiffViewLynxUI,
            methodName: String,
            params: ReadableMap?,
            callback: Callback?
        ) {
            ui.invokeMethod(methodName, params, callback)
        }
    }

    /**
     * 行为列表
     */
    private val internalBehaviors: List<Behavior> by lazy {
        // One Behavior per map entry, so five components whose type ids are 0 to 4.
        viewTypeIds.map { (name, localId) -> createBehavior(name, localId) }
    }

    /**
     * Runs when the object is first used; covers only the base class, because the subclasses made
     * in createUIWithParams are registered on their own.
     */
    init {
        LynxUIMethodsExecutor.registerMethodInvoker(DiffViewLynxUI::class.java, DiffViewMethodInvoker)
    }

    private fun createBehavior(viewType: String, viewTypeId: Int): Behavior {
        return object : Behavior(viewType, false, false) {
            override fun createUI(context: LynxContext): LynxUI<*> {
                return DiffViewLynxUI(context, viewTypeId)
            }

            override fun createUIWithParams(context: LynxContext, params: Any?): LynxUI<*> {
                val ui = object : DiffViewLynxUI(context, viewTypeId) {
                    // Wraps the initial props in the same shape as toNativeApiData; for example
                    // {"enable-zoom": true} becomes {"data": {"enableZoom": true}}. Returns null
                    // when params is not UIParams or has no backing map, and createView then
                    // passes an empty map.
                    override fun provideInitialProps(): Map<String, Any?>? {
                        val initialProps = (params as? UIParams)
                            ?.mInitialProps
                            ?.mBackingMap
                            ?.asHashMap()
                            ?: return null
                        return mapOf("data" to initialProps.mapKeys { normalizePropertyName(it.key) })
                    }
                }
                // Both registries are keyed by class, and this anonymous subclass is a class
                // distinct from DiffViewLynxUI.
                LynxUIMethodsExecutor.registerMethodInvoker(ui.javaClass, DiffViewMethodInvoker)
                PropsUpdater.registerSetter(ui.javaClass, DiffViewPropSetter)
                return ui
            }
        }
    }

    /**
     * 获取适配器行为列表
     */
    fun getBehaviors(): List<Behavior> {
        return internalBehaviors
    }

    /**
     * 自定义宿主视图
     *
     * 用于承载适配器 View 并处理手势冲突。
     */
    @SuppressLint("ViewConstructor")
    class DiffLayerHostView(
        context: Context,
        private val consumesGesture: Boolean
    ) : FrameLayout(context) {
        /**
         * On ACTION_DOWN, for gesture-consuming types, asks the parent chain not to intercept the
         * rest of the gesture; the host itself still intercepts only as FrameLayout would.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            if (consumesGesture && ev.actionMasked == MotionEvent.ACTION_DOWN) {
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            return super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * Lynx 侧组件包装器
     */
    open class DiffViewLynxUI(context: LynxContext, viewTypeId: Int) : LynxUI<View>(context, viewTypeId),
        Loggable by Tag("DiffViewLynxUI") {
        /**
         * Set in createView and cleared in destroy; replaceSandBoxedPath reads both when
         * converting events and invoke results.
         */
        @Volatile
        private var miniApp: MiniApp? = null

        @Volatile
        private var pathMapper: GZLSandboxPathMapper? = null
        /**
         * Props that arrive before a native view is attached; later values for the same key
         * overwrite earlier ones, and the whole map is flushed and cleared on attach.
         */
        private var pendingProps: MutableMap<String, Any?>? = null

        /**
         * Assigned just before the adapter is created; onNativeEvent ignores events while it is
         * null or when their id differs.
         */
        private var viewId: String? = null
        private var nativeEventChannel: String? = null
        private var nativeEventObserver: Observer<TUNIEvent<*>>? = null
        private var hostView: FrameLayout? = null
        private var diffLayerView: BaseDiffLayerView? = null

        /**
         * Must run on the main thread, since check throws otherwise. params is expected to be the
         * Int view type id; every failure path logs and still returns the empty host view, so Lynx
         * always gets a container.
         */
        override fun createView(context: Context, params: Any?): View? {
            check(Thread.currentThread() == Looper.getMainLooper().thread)
            // 创建宿主视图，适配器 View 将挂载在其中。
            val localId = params as? Int
            hostView = DiffLayerHostView(context, localId != null && gestureConsumingViewTypeIds.contains(localId))

            // Fields assigned before a later failure stay set until destroy.
            val renderView = lynxContext.lynxView as? GZLSelfRenderView
            if (renderView == null) {
                GZLLog.e(TAG, "Create diff view failed: lynxView is not a GZLSelfRenderView")
                return hostView
            }
            val app = renderView.miniApp
            if (app == null) {
                GZLLog.e(TAG, "Create diff view failed: miniapp is null")
                return hostView
            } else {
                miniApp = app
            }

            // 建立沙盒路径映射，供 replaceSandBoxedPath 使用。
            val uid = GZLMiniAppUtil.getUid()
            val appId = app.miniAppId
            if (uid.isNullOrEmpty() || appId.isNullOrEmpty()) {
                GZLLog.e(TAG, "No sandbox path mapper: uid=$uid, miniAppId=$appId")
            } else {
                pathMapper = GZLSandboxPathMapper.of(uid, appId)
            }

            // Checked after the mapper setup, so a missing type id still leaves miniApp and
            // pathMapper assigned.
            val mappedDiffViewId = localId ?: run {
                GZLLog.e(TAG, "Create diff view failed: missing view type id")
                return hostView
            }

            // 复用自渲染页面的 pageId，并创建适配器 View 实例
            val pageId = renderView.pageId
            val pluginUniContext = app.pluginUniContext
            // incrementAndGet makes the first id lynx_dl_1.
            val generatedViewId = "lynx_dl_${viewIdSeq.incrementAndGet()}"
            viewId = generatedViewId
            val createdDiffLayerView = DiffLayerViewLoader.getInstance()
                .generateViewInstance(mappedDiffViewId, pageId, generatedViewId, pluginUniContext)
            diffLayerView = createdDiffLayerView
            if (createdDiffLayerView == null) {
                GZLLog.e(TAG, "Create diff view failed: no impl registered for type $mappedDiffViewId")
                return hostView
            }

            // 得到适配器 View 真正创建完成后，将适配器 View 挂载到宿主视图，并应用待处理属性。
            val nativeViewCreatedCallback = object : IDiffLayerViewCreateCallback {
                // May be called off the main thread, so attaching goes through
                // attachNativeViewOnUiThread.
                override fun createViewSuccess() {
                    attachNativeViewOnUiThread()
                }

                override fun createViewFail() {
                    GZLLog.e(TAG, "Create diff view failed: type $mappedDiffViewId, id $generatedViewId")
                }
            }

            // 创建适配器 View：可能同步返回，也可能稍后通过回调通知创建完成。
            val createdView = createdDiffLayerView.createView(provideInitialProps() ?: mutableMapOf(), nativeViewCreatedCallback)
            if (createdView != null) {
                // If the callback also fires after this synchronous attach, the parent check in
                // attachNativeView makes the second attach do nothing.
                attachNativeView(createdView)
            }
            // Subscribed only after the adapter exists, so events are never routed to a UI without
            // one.
            observeNativeEvents(pluginUniContext)
            return hostView
        }

        override fun destroy() {
            // The bus observer is removed first so that no further events reach this UI, then
            // views and the adapter are released.
            super.destroy()
            nativeEventObserver?.let { observer ->
                nativeEventChannel?.let { channel ->
                    ThingLiveBus.with(channel, TUNIEvent::class.java).removeObserver(observer)
                }
            }
            nativeEventObserver = null
            nativeEventChannel = null
            miniApp = null
            pathMapper = null
            hostView?.removeAllViews()
            hostView = null
            diffLayerView?.onDestroy()
            diffLayerView = null
        }

        /**
         * Null or empty batches are skipped; the full changed map goes through updateProps, so it
         * is buffered while detached.
         */
        override fun afterPropsUpdated(props: StylesDiffMap?) {
            super.afterPropsUpdated(props)
            if (props == null || props.isEmpty) {
                return
            }
            updateProps(props.mBackingMap.asHashMap())
        }

        /**
         * Mirrors the element's padding plus border width as padding on the host, so the
         * MATCH_PARENT native child fills only the inner box; for example, left padding 8 and left
         * border 2 give host paddingLeft 10.
         */
        override fun onLayoutUpdated() {
            super.onLayoutUpdated()
            val view = hostView ?: return
            val left = paddingLeft + borderLeftWidth
            val top = paddingTop + borderTopWidth
            val right = paddingRight + borderRightWidth
            val bottom = paddingBottom + borderBottomWidth
            // Skips setPadding when nothing changed, because setPadding requests a new layout.
            if (view.paddingLeft == left && view.paddingTop == top && view.paddingRight == right && view.paddingBottom == bottom) {
                return
            }
            if (isEnabled(LogType.D)) {
                logD("Inset diff layer view by border/padding: $left,$top,$right,$bottom")
            }
            view.setPadding(left, top, right, bottom)
        }

        /**
         * With no argument it falls back to diffLayerView.view; it returns early when there is no
         * host or no view.
         */
        private fun attachNativeView(nativeView: View? = null) {
            val view = hostView ?: return
            // 优先使用传入的 View，未传入时则从 diffLayerView 中获取。
            val target = nativeView ?: diffLayerView?.view ?: return

            if (target.parent === view) {
                return
            }

            (target.parent as? ViewGroup)?.removeView(target)
            // The host holds at most one child, and isNativeViewAttached relies on that.
            view.removeAllViews()
            view.addView(target, FrameLayout.LayoutParams(-1, -1))

            // 将适配器 View 挂载之前被缓存的属性，在挂载后进行补发更新
            val pending = pendingProps
            // Cleared before sending, so all buffered props are delivered once as a single change.
            pendingProps = null
            if (!pending.isNullOrEmpty()) {
                diffLayerView?.change(toNativeApiData(pending))
            }
        }

        /**
         * Attaches at once on the main thread, otherwise posts to the host; after destroy,
         * hostView is null and nothing is posted.
         */
        private fun attachNativeViewOnUiThread() {
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                attachNativeView()
                return
            }
            hostView?.post { attachNativeView() }
        }

        private fun isNativeViewAttached(): Boolean {
            // Attached means the host has a child; updateProps uses this to choose between
            // buffering and sending.
            return (hostView?.childCount ?: 0) > 0
        }

        private fun observeNativeEvents(uniContext: TUNIContext) {
            if (nativeEventObserver != null) {
                return
            }

            // Every view sharing the plugin context listens on this channel, which is why
            // onNativeEvent filters by view id.
            val channel = TUNIEventBus.channelName(uniContext)
            val observer = Observer<TUNIEvent<*>> { event -> onNativeEvent(event) }
            nativeEventChannel = channel
            nativeEventObserver = observer
            // observeForever has no lifecycle owner, so the removal in destroy is the only
            // unsubscribe.
            ThingLiveBus.with(channel, TUNIEvent::class.java).observeForever(observer)
        }

        private fun onNativeEvent(event: TUNIEvent<*>?) {
            if (event == null || event.eventName != DIFF_LAYER_NATIVE_EVENT) {
                return
            }

            val currentViewId = viewId ?: return
            val data = event.data ?: return
            // Round-trips the payload through a JSON string so that any data object becomes a
            // JSONObject with fields id, eventName and data.
            val json: JSONObject? = runCatching {
                JSON.parseObject(JSON.toJSONString(data))
            }.getOrElse { error ->
                GZLLog.e(TAG, "Parse diff layer native event failed: ${error.message}")
                // getOrElse is inline, so this return leaves onNativeEvent itself and drops the
                // event.
                return
            }

            if (json == null || json.getString("id") != currentViewId) {
                return
            }

            val eventName = json.getString("eventName")
            if (eventName.isNullOrEmpty()) {
                return
            }

            // Rewrites paths in place across the whole object, including nested data, before data
            // is read.
            replaceSandBoxedPath(json)
            // A missing data field yields null, and the event is then sent with no detail entries.
            val eventData = json.getJSONObject("data")
            sendLynxEvent(eventName, eventData)
        }

        private fun sendLynxEvent(eventName: String, detail: Map<String, Any?>?) {
            val eventEmitter = lynxContext?.eventEmitter ?: return
            // sign marks this UI as the event's target on the Lynx side.
            val event = LynxDetailEvent(sign, eventName)
            if (detail != null) {
                detail.forEach { (key, value) -> event.addDetail(key, value) }
            }
            if (isEnabled(LogType.D)) {
                logD("Send lynx event: $eventName, detail=$detail")
            }
            eventEmitter.sendCustomEvent(event)
        }

        /**
         * 提供初始属性。子类可重写此方法提供额外的初始属性。
         */
        open fun provideInitialProps(): Map<String, Any?>? {
            return null
        }

        internal fun updateProps(propsMap: Map<String, Any?>) {
            // While detached, props merge into pendingProps, created on first use; once attached
            // they go straight to the adapter.
            if (!isNativeViewAttached()) {
                (pendingProps ?: mutableMapOf<String, Any?>().also { pendingProps = it }).putAll(propsMap)
                return
            }
            diffLayerView?.change(toNativeApiData(propsMap))
        }

        internal fun invokeMethod(methodName: String, params: ReadableMap?, callback: Callback?) {
            // Methods that Lynx already knows for this runtime class take priority over adapter
            // methods with the same name.
            val builtInMethod = builtInUIMethods[methodName]
            if (builtInMethod != null) {
                invokeBuiltInUIMethod(builtInMethod, params, callback)
                return
            }

            val invokeParams = InvokeParams()
            invokeParams.apiName = methodName
            // Strings are kept as they are, nulls are dropped and other values are JSON-encoded;
            // for example {"zoom": 12, "title": "a"} becomes {"zoom": "12", "title": "a"}.
            invokeParams.params = mutableMapOf<String, String>().apply {
                params?.asHashMap()?.forEach { (key, value) ->
                    when (value) {
                        is String -> this[key] = value
                        null -> {
                            // Ignore null
                        }
                        else -> this[key] = JSON.toJSONString(value)
                    }
                }
            }
            diffLayerView?.invoke(
                invokeParams,
                object : ITUNIWrapChannelCallback<ThingPluginResult<Any>>(){
                    override fun callback(result: ThingPluginResult<Any>?) {
                        // Success reports code 0 and failure code 1 to Lynx with the converted
                        // result, or an empty map when the result is null.
                        callback?.invoke(
                            0,
                            JavaOnlyMap.from(
                                if (result == null) emptyMap() else convertToJavaOnlyMap(
                                    result
                                )
                            )
                        )
                    }
                },
                object : ITUNIWrapChannelCallback<ThingPluginResult<Any>>(){
                    override fun callback(result: ThingPluginResult<Any>?) {
                        callback?.invoke(1, JavaOnlyMap.from(if (result == null) emptyMap() else convertToJavaOnlyMap(result)))
                    }
                }
            )
        }

        internal fun convertToJavaOnlyMap(value: Any): JavaOnlyMap {
            // The value must serialize to a JSON object; paths are rewritten before the map is
            // handed to Lynx.
            val json = JSON.parseObject(JSON.toJSONString(value))
            replaceSandBoxedPath(json)
            return convertRecursively(json)
        }

        /**
         * Only nested maps become JavaOnlyMap; arrays and scalars are stored as they are through
         * put.
         */
        private fun convertRecursively(map: Map<String, Any?>): JavaOnlyMap {
            val result = JavaOnlyMap()
            map.forEach { (key, value) ->
                when (value) {
                    is Map<*, *> -> {
                        @Suppress("UNCHECKED_CAST")
                        val nestedMap = convertRecursively(value as Map<String, Any?>)
                        result.putMap(key, nestedMap)
                    }
                    else -> {
                        result.put(key, value)
                    }
                }
            }
            return result
        }

        /**
         * Dispatches on the method's signature: no arguments, params only, callback only, or
         * params then callback. Other signatures invoke the callback with 4, and any exception
         * during invocation is logged and invokes it with 1.
         */
        private fun invokeBuiltInUIMethod(method: Method, params: ReadableMap?, callback: Callback?) {
            try {
                val parameterTypes = method.parameterTypes
                when {
                    parameterTypes.isEmpty() -> {
                        method.invoke(this)
                    }

                    parameterTypes.size == 1 && parameterTypes[0] == ReadableMap::class.java -> {
                        method.invoke(this, params)
                    }

                    parameterTypes.size == 1 && parameterTypes[0] == Callback::class.java -> {
                        method.invoke(this, callback)
                    }

                    parameterTypes.size >= 2 &&
                        parameterTypes[0] == ReadableMap::class.java &&
                        parameterTypes[1] == Callback::class.java -> {
                        method.invoke(this, params, callback)
                    }

                    else -> {
                        callback?.invoke(4)
                        return
                    }
                }
            } catch (error: Exception) {
                if (isEnabled(LogType.E)) {
                    logE(error, "Invoke built-in ui method ${method.name} failed: ${error.message}")
                }
                callback?.invoke(1)
            }
        }

        fun toNativeApiData(data: Map<String, Any?>): Map<String, Any?> {
            // For example {"show-scale": true} becomes {"data": {"showScale": true}}.
            val normalized = data.mapKeys { entry -> normalizePropertyName(entry.key) }
            return mutableMapOf("data" to normalized)
        }

        /**
         * Turns dash-separated names into camel case: "enable-3d-mode" gives "enable3dMode",
         * "a--b" gives "aB" because empty parts are skipped, and "-x-y" gives "XY".
         */
        fun normalizePropertyName(name: String): String {
            if (!name.contains('-')) {
                return name
            }

            val parts = name.split('-')
            if (parts.isEmpty()) {
                return name
            }

            return buildString(name.length) {
                append(parts.first())
                parts.drop(1).forEach { part ->
                    if (part.isNotEmpty()) {
                        append(part.replaceFirstChar { ch -> ch.uppercaseChar() })
                    }
                }
            }
        }

        private fun replaceSandBoxedPath(data: JSONObject) {
            // Replaces each entry's value in place through the entry, so callers keep the same
            // JSONObject.
            for (entry in data.entries) {
                entry.setValue(replaceSandBoxedPath(entry.value))
            }
        }

        private fun replaceSandBoxedPath(array: JSONArray) {
            // Each element is replaced by index, so nested rewrites stay inside the same array.
            for (i in 0 until array.size) {
                array[i] = replaceSandBoxedPath(array[i])
            }
        }

        private fun replaceSandBoxedPath(value: Any?): Any? {
            if (value is String) {
                val scheme = "thingotherfile://"
                if (value.startsWith(scheme)) {
                    miniApp?.let { app ->
                        app.allowedLocalFileAccess(value)
                        if (isEnabled(LogType.D)) {
                            logD("Whitelist app file for ${app.miniAppId}: $value")
                        }
                    }
                    return value
                }

                pathMapper?.toSandBoxedPath(value)?.let { path ->
                    if (isEnabled(LogType.D)) {
                        logD("Replace absolute path: $value -> $path")
                    }
                    return path
                }
            } else if (value is JSONObject) {
                replaceSandBoxedPath(value)
            } else if (value is JSONArray) {
                replaceSandBoxedPath(value)
            }
            return value
        }

        /**
         * Built lazily for each instance from the runtime class, so subclass methods are included;
         * a missing cache entry becomes an empty map.
         */
        private val builtInUIMethods: Map<String, Method> by lazy {
            LynxUIMethodsCache.getNativeMethodsForLynxUIClass(javaClass).orEmpty()
        }
    }
}
