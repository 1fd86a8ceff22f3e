/*
 * Forwards routing calls to the adapter from MiniAppConfig.config.getRouterAdapter(), logging each
 * call first. Each delegation sits in a try block: an Exception from fetching or using the adapter
 * is printed and swallowed, so callers never see it, while Errors still propagate.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import android.os.Bundle

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener

internal interface RouterWrapper : IRouterAdapter {
    override fun getRouterListener(): OnRouterListener? {
        WrapperLog.d("getRouterListener")
        try {
            return MiniAppConfig.config.getRouterAdapter().getRouterListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when the lookup or call threw, so a null result here cannot be told apart
        // from an adapter that has no listener.
        return null
    }

    override fun addOnRouterListener(listener: OnRouterListener) {
        WrapperLog.d("addOnRouterListener")
        try {
            return MiniAppConfig.config.getRouterAdapter().addOnRouterListener(listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The log records target but not bundle, which may be null and is forwarded as is.
     */
    override fun route(context: Context, target: String, bundle: Bundle?) {
        WrapperLog.d("route,target=$target")
        try {
            return MiniAppConfig.config.getRouterAdapter().route(context, target, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun route(context: Context, url: String) {
        WrapperLog.d("route,url=$url")
        try {
            return MiniAppConfig.config.getRouterAdapter().route(context, url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
