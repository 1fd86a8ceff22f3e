/*
 * Blocks router calls from module TUNIRouterManager whose "url" target is not in the mini app's
 * configured route list; every other call passes unchanged. match compares the route name that
 * getRouteName extracts from the requested url with the name extracted from each configured entry,
 * so only the leading name counts and any deeper path or query is ignored. A call with no String
 * url passes.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import androidx.core.net.toUri
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.utils.getRouterList
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class RouteInterceptor : BaseMiniAppInterceptor(false), Loggable by Tag("RouteInterceptor") {
    override fun intercept(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        if ("router" == context.method && "TUNIRouterManager" == context.module) {
            val params = context.params
            val url = params?.get("url") as? String
            // A null url skips the check. An empty route list makes match false, so any url is
            // blocked.
            if (url != null && !match(url, obtainRouteList(context))) {
                if (isEnabled(LogType.E)) {
                    logE("Route url is blocked: $url")
                }
                return context.createFailureDeferred(TUNIPluginError.MINIAPP_ROUTER_NAME_UNCONFIGURED)
            }
        }
        return chain.proceed(context)
    }

    private fun match(routerUrl: String, routerList: List<String>): Boolean {
        if (routerList.isNotEmpty()) {
            val routeName = getRouteName(routerUrl)
            // An empty route name never matches, so a router call with url "" is blocked.
            if (!routeName.isNullOrEmpty()) {
                for (router in routerList) {
                    if (routeName == getRouteName(router)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun getRouteName(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return url
        }

        val uri = url.toUri()
        if (!uri.scheme.isNullOrEmpty()) {
            return uri.host
        }

        // Trace "/home/list?x=1": the leading slash is cut to give "home/list?x=1", the first "/"
        // is at index 4, and the result is "home". For "/home?x=1" there is no "/" left, so the
        // part before "?" gives "home".
        if (url.contains("/")) {
            var formatUrl = url.replace("//", "/")
            if (url.startsWith("/")) {
                formatUrl = url.substring(1)
            }

            if (formatUrl.indexOf("/") > 0) {
                return formatUrl.substring(0, formatUrl.indexOf("/"))
            } else {
                return formatUrl.substringBefore("?")
            }
        }

        // A url with no slash is cut at the query, e.g. "home?x=1" gives "home".
        if (url.contains("?")) {
            return url.substring(0, url.indexOf("?"))
        }

        return url
    }

    private fun obtainRouteList(context: MiniAppInvokeContext): List<String> {
        val list = if (context != null) {
            getRouterList(context.miniApp)
        } else {
            context.miniAppInfo.authControlVO?.routerList
        }
        // A null list becomes empty, which blocks every router call that has a url.
        return list ?: emptyList()
    }
}
