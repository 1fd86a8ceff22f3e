package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

/** Navigation of the host app and the listener that takes the mini-app's own routes. */
interface IRouterAdapter {
    fun getRouterListener(): OnRouterListener?

    fun addOnRouterListener(listener: OnRouterListener)

    fun route(context: Context, target: String, bundle: Bundle?)

    fun route(context: Context, url: String)
}
