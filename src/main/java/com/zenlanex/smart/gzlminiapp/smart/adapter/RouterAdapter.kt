/*
 * The host's navigation for the mini-app SDK: a route name with its bundle, or a route link, opens
 * through the module framework's router; the listener added last takes the mini-app's own routes.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import com.calverex.smart.api.router.UrlRouter

class RouterAdapter : IRouterAdapter {
    @Volatile
    private var routerListener: OnRouterListener? = null

    override fun getRouterListener(): OnRouterListener? = routerListener

    override fun addOnRouterListener(listener: OnRouterListener) {
        routerListener = listener
    }

    override fun route(context: Context, target: String, bundle: Bundle?) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, target, bundle))
    }

    override fun route(context: Context, url: String) {
        UrlRouter.execute(context, url)
    }
}
