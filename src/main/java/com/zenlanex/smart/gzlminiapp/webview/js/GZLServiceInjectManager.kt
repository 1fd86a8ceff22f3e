/*
 * Runs ordered chains of script contents into a service JS environment, one content per step.
 * injectJS takes the content at an index and gets its script from an asset path or, if there is
 * none, from inline text. It hands the script to executeVoidScript with a lambda that applies the
 * content's contentReplace pairs. The InjectResultCallback then calls injectJS with the next
 * index, so each step starts only after the one before reports success. Contents with neither
 * asset nor text are skipped, while a failed script or an unreadable asset stops the chain and
 * reaches the caller's onFail.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object

class GZLServiceInjectManager private constructor() {
    /**
     * Base contents for preloading, run in this order; built on first use and shared by
     * preDefaultInject and preRayInject, which each append their own framework content.
     */
    private val preInjectChain: List<IGZLJSInjectContent> by lazy {
        listOf(
            GZLJSEnvironmentContent(),
            GZLJSComponentsContent(),
            GZLJSExceptionContent(),
            GZLJSConstantsContent(),
            GZLJSSocketContent(),
            GZLJSThemeContent(),
            GZLMonitorJSContent(),
            GZLJSServiceBusinessContent(),
            GZLJSUIBusinessContent(),
            GZLMegBoxJSContent(),
            GZLShortcutJSContent(),
            GZLCoreJSANRInterceptContent(),
            GZLJSAppContent(),
            GZLJSFrameworkContent(),
        )
    }

    /**
     * Contents run per mini app by dynamicInject, which passes the MiniApp on to each content's
     * contentReplace.
     */
    private val dynamicInjectChain: List<IGZLJSInjectContent> by lazy {
        listOf(
            GZLReportJSContent(),
            GZLReLaunchUrlJSContent(),
            GZLTc485JSContent(),
            GZLScanJSContent(),
            GZLCloudPageJSContent(),
            GZLTimeFormatJSContent(),
            GZLJSBusinessBridgeContent(),
            GZLJSMspBusinessContent(),
            GZLJSCoreBusinessContent(),
            GZLAILoadingJSContent(),
            GZLShortcutJSContent1(),
            GZLCoreJSANRInjectContent()
        )
    }

    internal fun injectJS(
        injectChain: List<IGZLJSInjectContent>,
        index: Int,
        miniApp: MiniApp?,
        jsEnv: IServiceJSEnvironment<*, *>,
        callback: IGZLResultCallback2<String>? = null
    ) {
        // Past the end nothing runs and callback is not called here; success for the whole chain
        // is reported by InjectResultCallback when the last index succeeds.
        if (index >= injectChain.size) return
        var jsContent = injectChain[index]
        val jsAssetPath = jsContent.jsAssetsName()
        GZLLog.i("GZLFrameworkPreloadManager", "inject jsContent ${jsContent::class.java.name}...")
        // An asset path wins over inline text: jsContent() is consulted only when jsAssetsName()
        // is null or empty.
        if (jsAssetPath.isNullOrEmpty()) {
            var jsContentStr = jsContent.jsContent()
            if (!jsContentStr.isNullOrEmpty()) {
                innerExecuteVoidScript(
                    jsEnv,
                    jsContent,
                   miniApp, this, injectChain, index, callback, jsContentStr
                )
            } else {
                GZLLog.w(TAG, "no need inject jsContent ${jsContent::class.java.name}")
                // Skipping is synchronous: the next index is tried at once without waiting on the
                // environment.
                injectJS(injectChain, index + 1, miniApp, jsEnv, callback)
            }
        } else {
            var jsContentStr = GZLFileUtils.readStringByAssetsln(
                GZLWrapper.application,
                jsAssetPath
            ) ?: run {
                // An unreadable asset ends the chain as a failed script does.
                GZLLog.w(TAG, "read asset failed for jsContent ${jsContent::class.java.name}")
                callback?.onFail("read asset failed: $jsAssetPath")
                return
            }
            innerExecuteVoidScript(
                jsEnv, jsContent, miniApp,this, injectChain, index, callback, jsContentStr
            )
        }

    }

    /**
     * 预加载
     */
    fun preDefaultInject(jsEnv: IServiceJSEnvironment<V8, V8Object>, callback: IGZLResultCallback2<String>?) {
        // A fresh list keeps the shared preInjectChain untouched, and the default framework
        // content runs last, after every base content.
        val list = mutableListOf<IGZLJSInjectContent>()
        list.addAll(preInjectChain)
        list.add(GZLJSFrameworkDefaultContent())
        injectJS(list, 0, null, jsEnv, callback)
    }

    fun preInjectWebViewId(webViewId: String?, jsEnv: IServiceJSEnvironment<*, *>) {
        // A null id falls back to 100, so an id of "7" gives window.__webviewId__ = '7'; while
        // null gives '100'.
        val webViewIdJS = "window.__webviewId__ = \'${webViewId ?: 100}\';"
        jsEnv.executeVoidScript(
            webViewIdJS,
            "preInjectWebViewId",
            WebViewIdInjectCallback(webViewId)
        )
    }

    /**
     * Ray的预加载
     */
    fun preRayInject(jsEnv: IServiceJSEnvironment<V8, V8Object>, callback: IGZLResultCallback2<String>?) {
        // Same as preDefaultInject except that the Ray framework content is appended last instead
        // of the default one.
        val list = mutableListOf<IGZLJSInjectContent>()
        list.addAll(preInjectChain)
        list.add(GZLJSFrameworkRayContent())
        injectJS(list, 0, null, jsEnv, callback)
    }

    /**
     * 动态注入
     */
    fun dynamicInject(miniApp: MiniApp, jsEnv: IServiceJSEnvironment<*, *>, callback: IGZLResultCallback2<String>?) {
        injectJS(dynamicInjectChain, 0, miniApp, jsEnv, callback)
    }

    companion object {
        private val TAG = "GZLServiceInjectManager"

        @Volatile
        private var mInstance: GZLServiceInjectManager? = null

        private fun innerExecuteVoidScript(
            environment: IServiceJSEnvironment<*, *>,
            content: IGZLJSInjectContent,
            miniApp: MiniApp?,
            manager: GZLServiceInjectManager,
            list: List<IGZLJSInjectContent>,
            index: Int,
            callback: IGZLResultCallback2<String>?,
            script: String
        ) {
            // The content's class name labels the script, and the callback carries the chain state
            // needed to resume at index + 1.
            environment.executeVoidScript(
                { replaceJsContent(script, content, miniApp) },
                content::class.java.name,
                InjectResultCallback(content, manager, list, index, miniApp, environment, callback)
            )
        }

        fun instance(): GZLServiceInjectManager {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check under the lock keeps two threads from creating two instances.
            return mInstance ?: synchronized(this) {
                mInstance ?: GZLServiceInjectManager().also { mInstance = it }
            }
        }

        /**
         * 按注入内容的替换规则替换 js 内容
         * @param jsContentStr 原始的内容
         * @param injectContent 注入的内容，替换规则见 [IGZLJSInjectContent.contentReplace]
         */
        private fun replaceJsContent(
            jsContentStr: String,
            injectContent: IGZLJSInjectContent,
            miniApp: MiniApp?
        ): String {
            var jsContentDestStr = jsContentStr
            // Pairs are applied in list order, each to the output of the previous one, so with
            // ("A","B") then ("B","C") an "A" ends as "C".
            val contentReplaces = injectContent.contentReplace(miniApp)
            if (contentReplaces.isEmpty()) {
                return jsContentStr
            }
            for (replace in contentReplaces) {
                jsContentDestStr = jsContentDestStr.replace(replace.first, replace.second)
            }
            return jsContentDestStr
        }
    }
}

/** Injects the contents into the logic layer in order, each once the one before has run. */
fun inject(
    injectChain: List<IGZLJSInjectContent>,
    miniApp: MiniApp?,
    jsEnv: IServiceJSEnvironment<*, *>,
    callback: IGZLResultCallback2<String>?
) = GZLServiceInjectManager.instance().injectJS(injectChain, 0, miniApp, jsEnv, callback)
