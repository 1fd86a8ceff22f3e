/*
 * Prepares a self-render view ahead of use by borrowing a reserved JS pipeline, attaching a
 * JSRuntimeAndroid to its V8 isolate and context on the JS thread, then creating the view and
 * loading the framework bundle on the main thread. The runtime needs the JS thread's looper and
 * handles, so it is attached first; the view is built only after that. A finished shell owns the
 * view, pipeline and runtime together until discard releases them. Every failure destroys any
 * pipeline already taken and reports null.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.framework.FrameworkIdentity
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipelineFactory
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.cyrifen.smart.v8.V8

import gzl.core.runtime.JSRuntimeAndroid

/**
 * 预初始化自研渲染路径：在 JS 线程 attach 运行时，再在主线程创建渲染 view 并加载框架 bundle。
 */
class SelfRenderWarmShell private constructor(val view: GZLSelfRenderView, val pipeline: JsPipeline, val gzlRuntime: JSRuntimeAndroid, val frameworkInfo: MiniAppFrameworkInfo, ) {

    companion object {
        private const val TAG = "SelfRenderPerf"
        /**
         * Bound to the main looper, so onComplete always arrives on the main thread, including on
         * failure.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * 异步创建 warm shell：取预留的 pipeline，在 JS 线程 attach 运行时，
         * 再在主线程创建 view 并加载 [frameworkBundle]。
         *
         * 结果在主线程通过 [onComplete] 回调；失败时回调 null，已取得的 pipeline 会被 destroy。
         */
        fun create(frameworkBundle: ByteArray, frameworkInfo: MiniAppFrameworkInfo, onComplete: (SelfRenderWarmShell?) -> Unit) {
            // Even when nothing is reserved, the null result is posted rather than delivered
            // synchronously.
            val pipeline = JsPipelineFactory.reservePreloadedPipeline()
            if (pipeline == null) {
                Log.d(TAG, "[warmshell] no reserved pipeline, give up")
                mainHandler.post { onComplete(null) }
                return
            }

            pipeline.runInJsThread {
                // An exception from attachRuntime and a null return are handled the same way
                // below.
                val gzlRuntime = try {
                    attachRuntime(pipeline)
                } catch (error: Throwable) {
                    Log.d(TAG, "[warmshell] attach gzlRuntime failed", error)
                    null
                }
                if (gzlRuntime == null) {
                    // runCatching keeps a failing destroy from stopping the null result from being
                    // delivered.
                    runCatching { pipeline.destroy() }
                    mainHandler.post { onComplete(null) }
                    return@runInJsThread
                }
                mainHandler.post {
                    try {
                        val selfRenderView = GZLSelfRenderView(GZLMiniAppUtil.getApplication())
                        selfRenderView.loadFrameworkBundleWithRuntime(frameworkBundle, gzlRuntime)
                        Log.d(
                            TAG, "[warmshell] ready: framework=${FrameworkIdentity.describe(frameworkInfo)} " +
                                    "nativePtr=${gzlRuntime.nativePtr}"
                        )
                        // From here the shell holds the view, pipeline and runtime; releasing them
                        // is left to discard.
                        onComplete(SelfRenderWarmShell(selfRenderView, pipeline, gzlRuntime, frameworkInfo))
                    } catch (error: Throwable) {
                        Log.d(TAG, "[warmshell] create view error", error)
                        // Destroys the pipeline when view creation or bundle loading throws, then
                        // reports null.
                        runCatching { pipeline.destroy() }
                        onComplete(null)
                    }
                }
            }
        }

        // 在 JS 线程上调用：用 pipeline 的 V8 isolate/context 与 JS 线程 looper attach JSRuntimeAndroid。
        private fun attachRuntime(pipeline: JsPipeline): JSRuntimeAndroid? {
            val jsEnv = pipeline.getJsEnvironment()
            val runtime = jsEnv.runtime()
            // A runtime that is not V8 yields 0 for both handles, which the check below rejects.
            val v8Isolate = (runtime as? V8)?.v8Isolate ?: 0L
            val v8Context = (runtime as? V8)?.v8Context ?: 0L
            val jsLooper = jsEnv.jsWorkerThread?.internalThread?.looper
            if (v8Isolate == 0L || v8Context == 0L || jsLooper == null) {
                Log.d(TAG, "[warmshell] invalid v8 handles: isolate=$v8Isolate ctx=$v8Context looper=$jsLooper")
                return null
            }
            return JSRuntimeAndroid.attach(jsLooper, v8Isolate, v8Context, false)
        }
    }

    /** 先 view.release()，再 pipeline.destroyAfterViewTeardown()；各步失败只记日志。 */
    fun discard() {
        view.runCatching { release() }.onFailure { Log.d(TAG, "[warmshell] discard: view.release failed", it) }
        // Runs even if view.release failed, since each step is wrapped in its own runCatching.
        pipeline.runCatching { destroyAfterViewTeardown() }.onFailure { Log.d(TAG, "[warmshell] discard: pipeline.destroy failed", it) }
    }
}
