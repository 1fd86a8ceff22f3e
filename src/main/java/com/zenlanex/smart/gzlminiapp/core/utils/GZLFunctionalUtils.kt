/*
 * Parses and rewrites route paths that carry the "__functional__" marker, shaped like
 * "...__functional__/<key>/<page>...". getFunctionalKeyByPath and getFunctionIdByPath take the key
 * between the separator after the marker and the next slash. The second swaps the key for a code
 * config's mini program id when one exists. isValidFunctionalPage replaces an alias page key after
 * that slash with the real key from a page map. shouldLoadFunctionResource checks the key against
 * a functional page config. The only shared state is the constant prefix.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig

object GZLFunctionalUtils {
    const val TAG = "GZLFunctionalUtils"
    private const val constPrefix = "__functional__"

    @WorkerThread
    fun getFunctionIdByPath(path: String?): String? {
        // The index is -1 when the path is null or has no marker. Example: in
        // "pages/__functional__/abc/home" the marker starts at 6, so the key starts at 6 + 14 + 1
        // = 21.
        var index = path?.indexOf(constPrefix, 0) ?: -1
        if (-1 != index) {
            // skip the prefix and the separator that follows it
            index += constPrefix.length + 1
            // The key ends at the next slash after its start; in the example this is at 24, giving
            // "abc". A path with no slash there yields null.
            val index2 = path?.indexOf("/", index) ?: -1
            if (-1 != index2) {
                val functionalKey = path?.substring(index, index2)
                // If the code config lookup for the key gives info with a mini program id, that id
                // is returned; otherwise the raw key is returned.
                val codeConfigInfo : CodeConfigInfo? = GZLCodeConfig.getConfigInfo(functionalKey).data
                if ( codeConfigInfo != null && codeConfigInfo.getMiniprogramId() != null) {
                    return codeConfigInfo.getMiniprogramId()
                }
                return functionalKey
            }
        }
        return null
    }

    /**
     * Returns the text after the first match of the function key plus one separator character, up
     * to a "?" or the end. Example: "x/abc/home?q=1" with key "abc" gives 2 + 3 + 1 = 6 to 10,
     * which is "home". A null or empty argument returns the path unchanged.
     */
    fun getFunctionPageKey(path: String?, functionKey: String?): String? {
        var pageKey = path
        if (pageKey == null || pageKey.isEmpty() || functionKey == null || functionKey.isEmpty()) {
            return pageKey
        }
        val secondIndex = pageKey!!.indexOf("?", 0)
        val endIndex = if (-1 != secondIndex)  secondIndex else pageKey.length
        var firstIndex = pageKey!!.indexOf(functionKey!!, 0)
        firstIndex = firstIndex + functionKey.length + 1
        pageKey = path!!.substring(firstIndex , endIndex )
        return pageKey
    }

    fun getFunctionalKeyByPath(path: String?): String? {
        if (isFunctionPageRoute(path)) {
            val index = path?.indexOf(constPrefix, 0) ?: -1
            val index2 = path?.indexOf("/", index + constPrefix.length + 1) ?: -1
            // A null path passes the route check but ends here, because no slash index is found
            // for it.
            if (-1 == index2) return null
            val functionalKey = path?.substring(index + constPrefix.length + 1, index2)
            return functionalKey
        }
        return null
    }

   fun isFunctionPageRoute(path: String?): Boolean {
        // a null path is treated as a function page route
        if (path != null && -1 == path.indexOf(constPrefix, 0)) {
            return false
        }
        return true
    }

    /**
     * With no page configs, the fallback match against known pages never runs.
     */
    fun isValidFunctionalPage(path: String , pageMap: Map<String, String >?): String? {
        return isValidFunctionalPage(path, pageMap, null)
    }

    /**
     * An empty path or a path without the marker is returned unchanged. A marked path returns null
     * when the map is empty or no slash follows the key. Otherwise it returns the rewritten path,
     * or null when nothing matches.
     */
    fun isValidFunctionalPage(path: String , pageMap: Map<String, String>?, pages: Map<String, MiniAppPageConfig >?): String? {
        if (path.isEmpty() ) {
            //没有设置FunctionPage，跳转Alias页面，直接忽略
            return path
        }

        val index1 = path!!.indexOf(constPrefix)
        if (-1 != index1) {
            // function page
            if (pageMap == null || pageMap.isEmpty()) { // 没有有效的Function Page
                return null
            }
            val functionalStart = index1 + constPrefix.length + 1
            val end = path.indexOf("/", functionalStart)
            if (-1 == end){
                return null
            }
            val keyStart = end + 1
            var realPath: String? = null
            var functionPageKey: String? = null
            // Every entry is checked and later matches overwrite earlier ones, so the last
            // matching entry in iteration order decides the result. Example: with
            // {"alias":"real"}, ".../__functional__/abc/alias?x" becomes
            // ".../__functional__/abc/real?x".
            val iterator = pageMap.entries.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val sub = path.substring(keyStart)

                // 通过Alias 匹配到对应的 FunctionPage PageKey, 则进行替换
                if (sub.startsWith(next.key))
                {
                    functionPageKey = next.key
                    realPath = path.replaceRange(keyStart , keyStart + functionPageKey.length, next.value).toString()
                } else {
                    // 已经包含有效的PageKey, 直接跳过替换
                    if (sub.startsWith(next.value)) {
                        realPath = path
                    }
                }
            }

            // TextUtils.isEmpty is true for null, so this runs whenever no map entry matched.
            if (TextUtils.isEmpty(realPath) && pages != null && !pages.isEmpty()) {
                // 没有实现任何有效的Functionpage
                val sub = path.substring(keyStart )
                for(entry in pages.entries) {
                    // 包含有效Functionpage
                    if (sub.startsWith(entry.key)) {
                        realPath = path
                    }
                }
            }

            GZLLog.i ( TAG, "$path convert --> $realPath")
            return realPath;
        }
        return path
    }
}

/**
 * Whether the page of the path is a page of the function app that the mini app's functional page
 * config names (in no file; written from the function app interceptor, as the function app resolve
 * step decides it): a function page route whose key is the config's app id or entry code.
 */
fun MiniApp.shouldLoadFunctionResource(pagePath: String, functionalPageConfigBean: FunctionalPageConfigBean): Boolean {
    if (!GZLFunctionalUtils.isFunctionPageRoute(pagePath)) return false
    val funKey = GZLFunctionalUtils.getFunctionalKeyByPath(pagePath)
    // The key is accepted when it equals either the config's app id or its entry code.
    return funKey == functionalPageConfigBean.appId || funKey == functionalPageConfigBean.entryCode
}
