/*
 * Collects external JavaScript scripts of two kinds and injects them once the mini app is marked
 * ready. Type 1 scripts go into every registered web view page, and type 2 scripts go into the
 * service JS pipeline. Each public method only posts its work to the handler, so all state is read
 * and changed on the handler's thread. The Boolean each method returns is the result of that post.
 * Scripts, views and the pipeline may arrive in any order: each arrival applies what is already
 * known once the app is ready, and setMiniAppReady applies everything collected so far. Script
 * content comes from one cached ExternalScriptLoader per script and is posted back to the handler
 * before use.
 */
package com.zenlanex.smart.gzlminiapp.core.jsplugin

import android.os.Handler
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable
import com.zenlanex.smart.gzlminiapp.open.bean.ExternalScript
import com.zenlanex.smart.gzlminiapp.open.callback.LoadScriptCallback
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

@Suppress("PrivatePropertyName")
internal class ExternalScriptManager(val handler: Handler) : Loggable {

    private val tag = Tag("ExternalScriptManager(#{id})")

    /**
     * Linked sets keep insertion order, so scripts are injected in the order they were added. A
     * script equal to one already held is not applied again.
     */
    private val viewScripts: MutableSet<ExternalScript> = linkedSetOf()
    private val serviceScripts: MutableSet<ExternalScript> = linkedSetOf()
    /**
     * One loader per script is shared by addAll preloading and by view and service injection, so
     * each script's content is always requested through the same loader.
     */
    private val scriptLoaders: MutableMap<ExternalScript, ExternalScriptLoader> = linkedMapOf()
    private var jsPipeline: JsPipeline? = null
    private val views = arrayListOf<IWebViewPage>()
    /**
     * Gate: nothing is injected until setMiniAppReady has run, even when views, pipeline and
     * scripts are all present.
     */
    private var miniAppReady = false

    private var destroyed = false

    /**
     * Handler.post returns false when the handler's looper is exiting, and then the script is
     * never added.
     */
    fun add(script: ExternalScript): Boolean {
        return handler.post { addIfAlive(script) }
    }

    private fun addIfAlive(script: ExternalScript) {
        if (destroyed) return
        addInternal(script)
    }

    /**
     * The callback reports whether every listed script's content was fetched, not whether it was
     * injected.
     */
    fun addAll(scripts: List<ExternalScript>, callback: LoadScriptCallback? = null): Boolean {
        return handler.post { addAllIfAlive(callback, scripts) }
    }

    private fun addAllIfAlive(callback: LoadScriptCallback?, scripts: List<ExternalScript>) {
        if (destroyed) {
            callback?.onFailure()
            return
        }

        // An empty list succeeds at once, because no loader result would ever bring the counter to
        // zero.
        if (scripts.isEmpty()) {
            callback?.onSuccess()
            return
        }

        // The counter starts at the list size, and only the result that brings it to zero posts
        // the callback, so the callback fires once. Example: with 3 scripts where the second
        // fails, the flag becomes true and the third result posts onFailure.
        val remaining = AtomicInteger(scripts.size)
        val failure = AtomicBoolean(false)

        for (script in scripts) {
            addInternal(script)
            val loader = scriptLoaders.getOrPut(script) {
                ExternalScriptLoader(script)
            }

            loader.getContent { result ->
                if (result.isFailure) {
                    failure.set(true)
                }

                if (remaining.decrementAndGet() == 0) {
                    // Posting delivers the callback on the handler's thread, whichever thread the
                    // loader reports on.
                    handler.post {
                        if (failure.get()) {
                            callback?.onFailure()
                        } else {
                            callback?.onSuccess()
                        }
                    }
                }
            }
        }
    }

    private fun addInternal(script: ExternalScript) {
        // Script types other than 1 and 2 are ignored without a log.
        when (script.type) {
            1 -> {
                val added = viewScripts.add(script)
                // Only a newly added script is applied here; before ready, setMiniAppReady applies
                // it later.
                if (added && miniAppReady) {
                    views.forEach { view ->
                        applyViewPlugin(view, script)
                    }
                }
            }
            2 -> {
                val added = serviceScripts.add(script)
                if (added && miniAppReady) {
                    // With no pipeline yet, onJsPipelineReady applies the stored service scripts
                    // instead.
                    jsPipeline?.let {
                        applyServicePlugin(it, script)
                    }
                }
            }
        }
    }

    fun onJsPipelineReady(jsPipeline: JsPipeline): Boolean {
        return handler.post { onJsPipelineReadyInternal(jsPipeline) }
    }

    private fun onJsPipelineReadyInternal(jsPipeline: JsPipeline) {
        if (destroyed) return
        if (isEnabled(LogType.D)) {
            logD("onJsPipelineReady")
        }
        // The pipeline is stored even before ready, so mayLoadServiceScripts can use it later.
        this.jsPipeline = jsPipeline

        if (miniAppReady) {
            serviceScripts.forEach { script ->
                applyServicePlugin(jsPipeline, script)
            }
        }
    }

    fun onViewReady(pageId: String, view: IWebViewPage): Boolean {
        return handler.post { onViewReadyInternal(view, pageId) }
    }

    private fun onViewReadyInternal(view: IWebViewPage, pageId: String) {
        if (destroyed) return
        if (isEnabled(LogType.D)) {
            logD("onViewReady pageId=$pageId")
        }
        // ArrayList.add always returns true, so each call re-applies all view scripts to this view
        // once ready.
        val added = views.add(view)
        if (added && miniAppReady) {
            viewScripts.forEach { script ->
                applyViewPlugin(view, script)
            }
        }
    }

    fun removeView(pageId: String, view: IWebViewPage): Boolean {
        return handler.post { removeViewInternal(view, pageId) }
    }

    private fun removeViewInternal(view: IWebViewPage, pageId: String) {
        if (destroyed) return
        if (isEnabled(LogType.D)) {
            logD("removeView pageId=$pageId")
        }
        // Content requests already in flight still reach this view, because applyViewPlugin
        // captured the view itself.
        views.remove(view)
    }

    fun setMiniAppReady(): Boolean {
        return handler.post { setMiniAppReadyInternal() }
    }

    private fun setMiniAppReadyInternal() {
        if (destroyed) return
        if (isEnabled(LogType.D)) {
            logD("MiniAppReady")
        }
        // This guard makes repeated calls no-ops, so scripts are not injected twice by this path.
        if (!miniAppReady) {
            miniAppReady = true
            mayLoadViewScripts()
            mayLoadServiceScripts()
        }
    }

    fun destroy(): Boolean {
        return handler.post { destroyInternal() }
    }

    private fun destroyInternal() {
        // Script sets and loaders are kept. Because destroyed stays true, every later internal
        // method and pending content post returns early.
        if (destroyed) return
        views.clear()
        jsPipeline = null
        miniAppReady = false
        destroyed = true
    }

    private fun mayLoadViewScripts() {
        for (view in views) {
            for (script in viewScripts) {
                applyViewPlugin(view, script)
            }
        }
    }

    private fun mayLoadServiceScripts() {
        jsPipeline?.let { pipeline ->
            for (script in serviceScripts) {
                applyServicePlugin(pipeline, script)
            }
        }
    }

    private fun applyViewPlugin(view: IWebViewPage, script: ExternalScript) {
        if (destroyed) return

        val loader = scriptLoaders.getOrPut(script) {
            ExternalScriptLoader(script)
        }

        // Content arrives through a callback. Re-checking destroyed after the post stops injection
        // after destroy, and failed results are dropped.
        loader.getContent { result ->
            handler.post {
                if (destroyed) return@post
                result.getOrNull()?.let { content ->
                    view.loadScript(content)
                }
            }
        }
    }

    private fun applyServicePlugin(jsPipeline: JsPipeline, script: ExternalScript) {
        if (destroyed) return

        val loader = scriptLoaders.getOrPut(script) {
            ExternalScriptLoader(script)
        }

        loader.getContent { result ->
            handler.post {
                if (destroyed) return@post
                result.getOrNull()?.let { content ->
                    jsPipeline.loadJsArtifact(object : JsArtifact {
                        override fun getLoadable(jsPipeline: JsPipeline): List<JsLoadable> {
                            return listOf(StringJsLoadable(script.name, content))
                        }
                    })
                }
            }
        }
    }

    /**
     * The Loggable members all delegate to the Tag built with this class's label.
     */
    override val isAssertEnabled: Boolean
        get() = tag.isAssertEnabled

    override val logTag: String
        get() = tag.logTag

    override fun logD(message: String) {
        tag.logD(message)
    }

    override fun logV(message: String) {
        tag.logV(message)
    }

    override fun logW(message: String) {
        tag.logW(message)
    }

    override fun logE(message: String) {
        tag.logE(message)
    }

    override fun logE(e: Exception, message: String) {
        tag.logE(e, message)
    }

    override fun logI(message: String) {
        tag.logI(message)
    }

    override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }

    override fun assert(expr: Boolean, message: () -> String) {
        tag.assert(expr, message)
    }
}
