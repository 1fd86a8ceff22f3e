/*
 * Keeps up to two pre-created V8 service environments, one for ray-type mini apps and one for the
 * rest, built only when the framework version is at least 2.29.0 and the preload config lists
 * scripts for that kind. preCreate builds each missing environment and starts its runtime with a
 * FrameworkPreloadTask. If the companion's injection callback fails, it nulls the cached field so
 * a later preCreate builds it again. excludeScripts tells a mini app which configured scripts to
 * skip when it uses a preloaded environment, preInjectWebViewId pushes a webview id into every
 * cached environment, and clear drops all of this state.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.webview.js.GZLServiceInjectManager
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object
import kotlin.math.max

@Deprecated(message = "This class is not used any more")
class GZLFrameworkPreloadManager private constructor() : IGZLFrameworkPreload {

    companion object {
        const val TAG = "GZLFrameworkPreloadManager"

        @JvmStatic
        fun instance(): GZLFrameworkPreloadManager {
			// Double-checked locking: the unsynchronized read works because mInstance is volatile,
			// and the second check inside the lock stops two threads from each creating an
			// instance.
			return mInstance ?: synchronized(this) {
                mInstance ?: GZLFrameworkPreloadManager().also { mInstance = it }
            }
        }

        @Volatile
        private var mInstance: GZLFrameworkPreloadManager? = null

        // The JS runtime's halves of pre-creating the ray and the default environments, which
        // FrameworkPreloadTask runs.
        @JvmStatic
        fun initRayJsEnv(gzlServiceEnv: GZLServiceEnvironment<V8, V8Object>, manager: GZLFrameworkPreloadManager) {
            GZLLog.i(TAG, "preCreate ray jsEnv ${Thread.currentThread().name}")
            val serviceInjectManager = GZLServiceInjectManager.instance()
            // onSuccess is empty, so the environment stored by preCreate stays cached; only a
            // failure resets the manager's field.
            serviceInjectManager.preRayInject(gzlServiceEnv, object : IGZLResultCallback2<String> {
                override fun onFail(result: String?) {
                    manager.rayJsEnv = null
                    GZLLog.w(TAG, "preCreate ray JS env error : $result")
                }

                override fun onSuccess(result: String?) {
                }

            })
        }

        @JvmStatic
        fun initDefaultJsEnv(gzlServiceEnv: GZLServiceEnvironment<V8, V8Object>, manager: GZLFrameworkPreloadManager) {
            GZLLog.i(TAG, "preCreate default jsEnv ${Thread.currentThread().name}")
            val serviceInjectManager = GZLServiceInjectManager.instance()
            serviceInjectManager.preDefaultInject(gzlServiceEnv, object : IGZLResultCallback2<String> {
                override fun onFail(result: String?) {
                    manager.defaultJsEnv = null
                    GZLLog.w(TAG, "preCreate default JS env error : $result")
                }

                override fun onSuccess(result: String?) {
                }

            })
        }
    }

    private var rayJsEnv: GZLServiceEnvironment<V8, V8Object?>? = null
    private var defaultJsEnv: GZLServiceEnvironment<V8, V8Object?>? = null

    //已注入的环境
    private val hasInjectWebViewId = mutableMapOf<GZLServiceEnvironment<V8, V8Object?>, Boolean>()

    /**
     * Compares dot-separated numeric versions part by part, treating a missing part as 0. For
     * example, "2.28.5" against "2.29.0" gives -1 at 28 < 29, while "2.29" against "2.29.0" is
     * equal and falls through to 1. Only a strictly lower version1 yields -1, and a non-numeric
     * part makes toInt throw NumberFormatException.
     */
    private fun compareVersion(version1: String, version2: String?): Int {
        if (version2 == null) {
            return 1
        }
        val vals1 = version1.split(".")
        val vals2 = version2.split(".")
        val maxLen = max(vals1.size, vals2.size)
        for (i in 0 until maxLen) {
            val v1 = if (i < vals1.size) vals1[i].toInt() else 0
            val v2 = if (i < vals2.size) vals2[i].toInt() else 0
            if (v1 != v2) {
                return if (v1 > v2) 1 else -1
            }
        }
        return 1
    }

    private fun preloadFramework(miniApp: MiniApp, callback: IGZLResultCallback2<Any?>?) {
        GZLLog.i(TAG, "dynamicInject")
        (miniApp.jsEnv as GZLServiceEnvironment<Any?, Any?>).updateJSEngine(miniApp)
        val serviceInjectManager = GZLServiceInjectManager.instance()
        serviceInjectManager.dynamicInject(
            miniApp,
            miniApp.jsEnv,
            object : IGZLResultCallback2<String> {
                override fun onFail(result: String?) {
                    GZLLog.i(TAG, "dynamicInject fail $result")
                    callback?.onFail(result)
                }

                override fun onSuccess(result: String?) {
                    GZLLog.i(TAG, "dynamicInject success")
                    // Success is reported with a null result; on failure the message is passed
                    // through unchanged.
                    callback?.onSuccess(null)
                }
            }
        )
    }

    fun updateEnvironmentService(miniApp: MiniApp, callback: IGZLResultCallback2<Any?>?) {
    }

    override fun excludeScripts(miniApp: MiniApp): List<String> {
        GZLLog.i(TAG, "excludeScripts isUsePreload: ${miniApp.isUsePreloadJSEnv}")
        // Without preloading the mini app loads every script itself, so nothing is excluded.
        if (!miniApp.isUsePreloadJSEnv) {
            return emptyList()
        }
        // A missing config or a missing list for the chosen kind also yields an empty list.
        return if (miniApp.config.isMiniAppRayType) {
            GZLFrameworkConfig.getFrameworkPreloadConfig()?.ray ?: emptyList()
        } else {
            GZLFrameworkConfig.getFrameworkPreloadConfig()?.default ?: emptyList()
        }
    }

    /**
     * 底座版本控制
     */
    override fun preCreate() {
        val jsVersion = GZLFrameworkManager.getFrameworkVersion()
        if (jsVersion.isNullOrEmpty()) {
            return
        }
        // Gate: frameworks older than 2.29.0 get no preloading; an exactly equal version passes
        // because compareVersion returns 1.
        val compare = compareVersion(jsVersion, "2.29.0")
        if (-1 == compare) {
            GZLLog.i(TAG, "version $jsVersion is not support")
            return
        }
        // If only one environment is cached, the method goes on and builds just the missing one,
        // thanks to the null checks below.
        if (this.rayJsEnv != null && this.defaultJsEnv != null) {
            //已缓存好可用的js环境了
            GZLLog.i(TAG, "already has js env cache")
            return
        }
        val preloadConfig = GZLFrameworkConfig.getFrameworkPreloadConfig()
        preloadConfig?.let {
            it.ray?.let { ray ->
                if (ray.isNotEmpty() && this.rayJsEnv == null) {
                    val gzlServiceEnv = GZLServiceEnvironment.createWrapperV8Engine()
                    // The third argument tells the task which environment it builds: 0 for ray
                    // here, 1 for default below.
                    gzlServiceEnv.preCreateJSRuntime(FrameworkPreloadTask(gzlServiceEnv, this, 0))
                    this.rayJsEnv = gzlServiceEnv
                }
            }
            it.default?.let { def ->
                if (def.isNotEmpty() && this.defaultJsEnv == null) {
                    val gzlServiceEnv = GZLServiceEnvironment.createWrapperV8Engine()
                    gzlServiceEnv.preCreateJSRuntime(FrameworkPreloadTask(gzlServiceEnv, this, 1))
                    this.defaultJsEnv = gzlServiceEnv
                }
            }

        }
    }

    /**
     * 预注入js能力
     */
    override fun preInjectWebViewId(webViewId: String) {
        GZLLog.i(TAG, "preInjectWebViewId $webViewId")
        // The array may hold nulls for environments not built or reset after a failure; those are
        // skipped.
        val envArray = arrayOf(rayJsEnv, defaultJsEnv)
        envArray.forEach { jsEnv ->
            if (null != jsEnv) {
                //缓存注入过的环境
                hasInjectWebViewId[jsEnv] = true
                GZLServiceInjectManager.instance().preInjectWebViewId(webViewId, jsEnv)
            }
        }
    }

    override fun clear() {
        // With both fields null, the next preCreate builds fresh environments.
        rayJsEnv = null
        defaultJsEnv = null
        hasInjectWebViewId.clear()
    }
}
