/*
 * JsPipeline owns one V8-backed service environment and its JS worker thread, and loads groups of
 * scripts, called artifacts, into it. loadJsArtifact records an artifact as loaded, drops any
 * loadable already enqueued by an earlier artifact or lacking a script, and queues the rest as one
 * task on the JS thread. There each script runs synchronously in order, and load listeners hear of
 * each success or failure. The artifact's onLoaded then runs, and a main-thread post marks it
 * finished and notifies artifact listeners. Listener callbacks go to the listener's own Handler,
 * or to the JS thread when none was given, and artifact listeners added after an artifact finished
 * get it replayed. The app-service helpers build such an artifact from a mini app package's
 * app-service.json files.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import com.cyrifen.smart.v8.V8
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import java.io.File
import com.cyrifen.smart.v8.V8Object

class JsPipeline(
    private val features: Map<String, Any>
) : Loggable {
    companion object {
        /**
         * Keys that callers may look up through getFeature; nothing in this class reads them
         * itself.
         */
        const val FEATURE_EAGER_INIT_JS_FRAMEWORK = "eagerInitJsFramework"
        const val FEATURE_USE_RAW_DATA_CHANNEL = "useRawDataChannel"

        /** The JS thread's halves of loading an artifact's scripts and of running a runnable, as PipelineDispatchTask and RunnableWorkerTask run them. */
        @JvmStatic
        fun loadLoadablesAndNotify(loadList: List<JsLoadable>, pipeline: JsPipeline, artifact: JsArtifact) = pipeline.loadLoadables(artifact, loadList)

        @JvmStatic
        fun runRunnable(runnable: Runnable) = runnable.run()
    }

    /**
     * Called once per listener each time an artifact finishes, and again on registration for
     * artifacts that already finished.
     */
    interface JsArtifactListener {
        fun onJsArtifactLoaded(artifact: JsArtifact)
    }

    /**
     * Each loadable of a loaded artifact ends in exactly one of these calls: a failure also covers
     * loadables refused before running as duplicates or for having no script.
     */
    interface JsLoadListener {
        fun onJsLoadSuccess(loadable: JsLoadable)
        fun onJsLoadFailed(loadable: JsLoadable)
    }

    private val delegate = Tag("LoadJsPipeline(#{id})")
    /**
     * The JS runtime is pre-created at construction, so scripts can be queued as soon as the
     * pipeline exists; destroy tears it down.
     */
    private val jsEnvironment: GZLServiceEnvironment<V8, V8Object> =
        GZLServiceEnvironment.createWrapperV8Engine().also { it.preCreateJSRuntime(null) }
    /**
     * All script execution, and every listener callback without a Handler, runs on this single
     * worker thread.
     */
    private val jsThread: JSWorkerThread = jsEnvironment.jsWorkerThread
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Zero-length array used only as the monitor for the three artifact maps below.
     */
    private val artifactLock = ByteArray(0)

    /**
     * Filled on the main thread after an artifact's scripts ran; only true is ever stored, and the
     * map exists so late listeners can be replayed.
     */
    @GuardedBy("artifactLock")
    private val finishedArtifacts = linkedMapOf<JsArtifact, Boolean>()

    @GuardedBy("artifactLock")
    private val artifactListeners = linkedMapOf<JsArtifact, LinkedHashMap<JsArtifactListener, Handler?>>()

    @GuardedBy("artifactLock")
    private val globalArtifactListeners = linkedMapOf<JsArtifactListener, Handler?>()

    /**
     * For a SingleJsArtifact class the value is the artifact itself, one per class; for other
     * classes it is a MutableSet of that class's artifacts, compared by equals.
     */
    @GuardedBy("loadedArtifacts")
    private val loadedArtifacts = linkedMapOf<Class<out JsArtifact>, Any>()

    /**
     * Every loadable ever enqueued, including ones refused for having no script, so an equal
     * loadable is never run twice by one pipeline.
     */
    @GuardedBy("loadedScripts")
    private val loadedScripts = linkedSetOf<JsLoadable>()

    @GuardedBy("loadListeners")
    private val loadListeners = linkedMapOf<JsLoadListener, Handler?>()

    /**
     * Set when any script fails to execute and never cleared, so it reports whether any load so
     * far has failed.
     */
    @Volatile
    private var hasError = false

    /**
     * While false, loadJsArtifact calls with preload = true are ignored.
     */
    @Volatile
    @get:JvmName("isPreloadMode")
    var preloadMode = false

    fun getJsEnvironment(): GZLServiceEnvironment<V8, V8Object> {
        return jsEnvironment
    }

    fun getFeatures(): Map<String, Any> {
        // Returns a new map, so callers cannot change the pipeline's features.
        return features.toMap()
    }

    fun <T : Any> getFeature(key: String, defaultValue: T): T {
        @Suppress("UNCHECKED_CAST")
        return (features[key] as? T) ?: defaultValue
    }

    fun getFeature(key: String): Any? {
        return features[key]
    }

    fun hasError(): Boolean {
        return hasError
    }

    /**
     * A SingleJsArtifact matches by class alone, so any instance of an already loaded single class
     * counts as loaded; other artifacts must be equal to one in their class's set.
     */
    fun isArtifactLoaded(artifact: JsArtifact): Boolean {
        val type = artifact.javaClass
        return synchronized(loadedArtifacts) {
            if (artifact is SingleJsArtifact) {
                loadedArtifacts.containsKey(type)
            } else {
                (loadedArtifacts[type] as? Set<*>)?.contains(artifact) == true
            }
        }
    }

    /**
     * Only single artifact classes can be reported by type; any other class gives false even when
     * instances of it are loaded.
     */
    fun isArtifactTypeLoaded(artifactType: Class<out JsArtifact>): Boolean {
        return if (SingleJsArtifact::class.java.isAssignableFrom(artifactType)) {
            synchronized(loadedArtifacts) {
                loadedArtifacts.containsKey(artifactType)
            }
        } else {
            false
        }
    }

    fun loadJsArtifact(artifact: JsArtifact, preload: Boolean = false) {
        // Dropped before any bookkeeping, so a later non-preload call can still load the same
        // artifact.
        if (preload && !preloadMode) {
            if (isEnabled(LogType.W)) {
                logW("[IGNORE] preloading artifact $artifact")
            }
            return
        }

        // The artifact is recorded before its scripts are scheduled, so a repeat call for it is
        // skipped with a warning.
        if (!isArtifactLoaded(artifact)) {
            synchronized(loadedArtifacts) {
                if (artifact is SingleJsArtifact) {
                    loadedArtifacts[artifact::class.java] = artifact
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val artifacts = loadedArtifacts.getOrPut(artifact::class.java) {
                        linkedSetOf<JsArtifact>()
                    } as MutableSet<JsArtifact>
                    // An equal artifact already in the set makes this throw rather than load the
                    // artifact twice.
                    if (!artifacts.add(artifact)) {
                        throw IllegalStateException("Already has a same loadable with type: ${artifact::class.java}")
                    }
                }
            }
        } else {
            if (isEnabled(LogType.W)) {
                logW("[SKIP] loading artifact <$artifact>, already loaded")
            }
            return
        }

        // Example: an artifact giving [a, b, a2] where a2 equals a yields tasks [a, b], while a2
        // is reported to load listeners as failed; a loadable equal to one from an earlier
        // artifact is refused the same way.
        val tasks = mutableListOf<JsLoadable>()
        for (loadable in artifact.getLoadable(this)) {
            if (enqueueLoadable(loadable)) {
                tasks.add(loadable)
            } else {
                notifyJsLoadFailed(loadable)
            }
        }
        // An empty task list is still scheduled, so the artifact still gets onLoaded and its
        // listeners are still notified.
        loadInternal(artifact, tasks)
    }

    /**
     * Throws on a duplicate global listener, then replays every finished artifact to the new one;
     * the callbacks are only posted under the lock and run later on the handler or JS thread.
     */
    fun addArtifactListener(listener: JsArtifactListener, handler: Handler? = null) {
        synchronized(artifactLock) {
            if (globalArtifactListeners.containsKey(listener)) {
                throw IllegalStateException("Same listener is already add for global artifact listener")
            }

            globalArtifactListeners[listener] = handler
            finishedArtifacts.forEach { (artifact, finished) ->
                if (finished == true) {
                    dispatch(artifact, handler) { jsArtifact ->
                        listener.onJsArtifactLoaded(jsArtifact)
                    }
                }
            }
        }
    }

    fun removeArtifactListener(listener: JsArtifactListener) {
        synchronized(artifactLock) {
            globalArtifactListeners.remove(listener)
        }
    }

    /**
     * The per-artifact counterpart: throws on a duplicate for this artifact and replays at once if
     * the artifact already finished.
     */
    fun addArtifactListener(artifact: JsArtifact, listener: JsArtifactListener, handler: Handler? = null) {
        synchronized(artifactLock) {
            val listeners = artifactListeners.getOrPut(artifact) { linkedMapOf() }
            if (listeners.containsKey(listener)) {
                throw IllegalStateException("Same listener is already add for artifact $artifact")
            }

            listeners[listener]  = handler
            if (finishedArtifacts[artifact] == true) {
                dispatch(artifact, handler) { jsArtifact ->
                    listener.onJsArtifactLoaded(artifact)
                }
            }
        }
    }

    fun removeArtifactListener(artifact: JsArtifact, listener: JsArtifactListener) {
        synchronized(artifactLock) {
            artifactListeners[artifact]?.remove(listener)
        }
    }

    /**
     * Adding the same listener again only replaces its handler; past load results are not
     * replayed.
     */
    fun addLoadListener(listener: JsLoadListener, handler: Handler? = null) {
        synchronized(loadListeners) {
            loadListeners[listener] = handler
        }
    }

    fun removeLoadListener(listener: JsLoadListener) {
        synchronized(loadListeners) {
            loadListeners.remove(listener)
        }
    }

    fun runInJsThread(runnable: Runnable) {
        jsThread.execute(RunnableWorkerTask(runnable, 0))
    }

    /**
     * Tears down the JS runtime right away on the calling thread.
     */
    fun destroy() {
        jsEnvironment.destroyJSRuntime()
    }

    /** Destroys the pipeline once the views that used it are gone: after the JS thread's queued work. */
    fun destroyAfterViewTeardown() {
        runInJsThread { destroy() }
    }

    // Runs the block on the given handler, or on the JS thread when none is given.
    private fun <T> dispatch(target: T, dispatcher: Handler?, block: (T) -> Unit) {
        if (dispatcher != null) {
            dispatcher.post { block(target) }
        } else {
            runInJsThread { block(target) }
        }
    }

    /**
     * The loadable is marked as seen before its script is checked, so one without a script is
     * still remembered and an equal one later is refused too.
     */
    private fun enqueueLoadable(loadable: JsLoadable): Boolean {
        synchronized(loadedScripts) {
            if (loadedScripts.contains(loadable)) {
                if (isEnabled(LogType.W)) {
                    logW("[SKIP] loading loadable <${loadable.tag}>, already loaded")
                }
                return false
            }

            loadedScripts.add(loadable)
        }

        if (loadable.script == null) {
            if (isEnabled(LogType.E)) {
                logE("Failed to load js script, no content is provided: $loadable")
            }
            return false
        }
        return true
    }

    private fun loadInternal(artifact: JsArtifact, loadList: MutableList<JsLoadable>) {
        jsThread.execute(PipelineDispatchTask(loadList, 0, this, artifact))
    }

    /**
     * Runs on the JS thread; a failing script does not stop the ones after it, and the artifact is
     * reported loaded either way. Example: [a, b, c] with b failing gives success for a, failure
     * and hasError for b, success for c, then onLoaded and the artifact notification.
     */
    private fun loadLoadables(artifact: JsArtifact, loadList: List<JsLoadable>) {
        run {
            for (loadable in loadList) {
                if (isEnabled(LogType.D)) {
                    logD("Start loading <${loadable.tag}>")
                }
                val start = SystemClock.elapsedRealtime()
                // enqueueLoadable refused loadables without a script, so only loadables that had
                // one reach here.
                if (jsEnvironment.executeJsScriptSync(requireNotNull(loadable.script))) {
                    if (isEnabled(LogType.D)) {
                        logD("⏰Finish loading <${loadable.tag}>, cost ${SystemClock.elapsedRealtime() - start} ms")
                    }
                    notifyJsLoadSuccess(loadable)
                } else {
                    if (isEnabled(LogType.E)) {
                        logE("💥Failed to load js script <${loadable.tag}>")
                    }
                    notifyJsLoadFailed(loadable)
                    hasError = true
                }
            }

            // onLoaded runs on the JS thread before the main-thread post below.
            artifact.onLoaded(this)
            notifyJsArtifactLoaded(artifact)
        }
    }

    @AnyThread
    private fun notifyJsArtifactLoaded(artifact: JsArtifact) {
        // Marking finished and notifying happen in one locked block, so a listener added at the
        // same time is either in the map and called here, or added after and replayed by
        // addArtifactListener, but not both.
        mainHandler.post {
            synchronized(artifactLock) {
                finishedArtifacts[artifact] = true

                val listeners = artifactListeners[artifact]
                listeners?.forEach { (listener, handler) ->
                    dispatch(artifact, handler) { jsArtifact ->
                        listener.onJsArtifactLoaded(artifact)
                    }
                }

                globalArtifactListeners.forEach { (listener, handler) ->
                    dispatch(artifact, handler) { jsArtifact ->
                        listener.onJsArtifactLoaded(artifact)
                    }
                }
            }
        }
    }

    /**
     * The listeners are copied under the lock and dispatched after it is released, so callbacks
     * can add or remove listeners while a notification is in progress.
     */
    private fun notifyJsLoadSuccess(loadable: JsLoadable) {
        synchronized(loadListeners) {
            loadListeners.toList()
        }.forEach { (listener, handler) ->
            dispatch(loadable, handler) { jsLoadable ->
                listener.onJsLoadSuccess(jsLoadable)
            }
        }
    }

    private fun notifyJsLoadFailed(loadable: JsLoadable) {
        synchronized(loadListeners) {
            loadListeners.toList()
        }.forEach { (listener, handler) ->
            dispatch(loadable, handler) { jsLoadable ->
                listener.onJsLoadFailed(jsLoadable)
            }
        }
    }

    /**
     * Every Loggable member forwards to the Tag delegate.
     */
    override val logTag: String
        get() = delegate.logTag

    override val isAssertEnabled: Boolean
        get() = delegate.isAssertEnabled

    override fun isEnabled(level: LogType): Boolean {
        return delegate.isEnabled(level)
    }

    override fun logV(message: String) {
        delegate.logV(message)
    }

    override fun logD(message: String) {
        delegate.logD(message)
    }

    override fun logI(message: String) {
        delegate.logI(message)
    }

    override fun logW(message: String) {
        delegate.logW(message)
    }

    override fun logE(message: String) {
        delegate.logE(message)
    }

    override fun logE(ex: Exception, message: String) {
        delegate.logE(ex, message)
    }

    override fun assert(expr: Boolean, lazyMessage: () -> String) {
        delegate.assert(expr, lazyMessage)
    }

    /**
     * Loads the mini app's logic scripts for a page, as its package's app-service.json lists them
     * (the main package's, an independent package's alone, or the main and then a sub package's;
     * each script path lies under the package folder); the framework's own service script is the
     * pipeline's and is skipped.
     */
    fun executeAppServiceJs(
        frameworkInfo: MiniAppFrameworkInfo, miniAppInfo: MiniAppInfo, config: GZLMiniAppConfig, pagePath: String?
    ) {
        // Each call wraps the list in a fresh anonymous artifact, so the artifact-level duplicate
        // check never skips it; scripts equal to ones already enqueued are still refused one by
        // one.
        val loadables = appServiceLoadables(miniAppInfo, config, pagePath)
        loadJsArtifact(object : JsArtifact {
            override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> = loadables
        })
    }

    /** The mini app's logic scripts for a page, as [executeAppServiceJs] loads them. */
    fun appServiceLoadables(miniAppInfo: MiniAppInfo, config: GZLMiniAppConfig, pagePath: String?): List<JsLoadable> {
        // With no package dir the list is empty, and executeAppServiceJs then loads an empty
        // artifact that still notifies listeners.
        val dir = GZLMiniAppPackage.getMiniAppPackageDirPath(miniAppInfo) ?: return emptyList()
        // A null or empty pagePath falls back to the config's entry page.
        val path = if (pagePath.isNullOrEmpty()) config.entryPagePath else pagePath
        // Type 3 reads only the sub package's folder, type 4 the main folder and then the sub
        // package's folder, and any other value only the main folder; this order is the order the
        // scripts run in.
        val listFolders = when (GZLMiniAppPackage.checkPage2PackageType(miniAppInfo, path)) {
            3 -> listOf(GZLMiniAppPackage.getSubPackageDirNameByPagePath(miniAppInfo, path))
            4 -> listOf(dir + File.separator, GZLMiniAppPackage.getSubPackageDirNameByPagePath(miniAppInfo, path))
            else -> listOf(dir + File.separator)
        }
        // A missing or empty app-service.json adds nothing. Each remaining path is joined to the
        // main package dir by plain concatenation, with no separator added, whichever folder
        // listed it.
        return listFolders.flatMap { folder ->
            val json = GZLFileUtils.readFileToString(folder + GZLMiniAppPackage.JSON_APP_SERVICE)
            if (json.isNullOrEmpty()) emptyList()
            else JSON.parseObject(json, GZLServiceConfig::class.java)?.scripts.orEmpty()
        }.filterNot { it.contains("framework/service.js") }
            .map { FileJsLoadable(it, File(dir + it)) }
    }
}
