package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener

/**
 * The host's router for the mini-app container: its routes go through the app's URL router, and
 * the listener that the SDK adds (the container's own routes) is the one the route modules call.
 */
class RouterAdapter : IRouterAdapter {
    @Volatile
    private var listener: OnRouterListener? = null

    override fun getRouterListener(): OnRouterListener? = listener

    override fun addOnRouterListener(listener: OnRouterListener) {
        this.listener = listener
    }

    override fun route(context: Context, target: String, bundle: Bundle?) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, target, bundle))
    }

    override fun route(context: Context, url: String) {
        UrlRouter.execute(context, url)
    }
}
