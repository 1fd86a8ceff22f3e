package com.calverex.smart.dpcore.plugin

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.proxy.Adapter

/**
 * Base for providers that show no list items. The adapter is fixed to an empty one, binding is a
 * no-op, and reloads are routed into refresh, which subclasses override.
 */
abstract class AbstractDPCPlugin : AbstractDPCProvider() {

    final override val adapter: RecyclerView.Adapter<*>
        get() = Adapter.empty

    final override fun reloadProvider() {

    }

    open fun refresh(isInit: Boolean) {
        // Asks the container set in onCreate to refresh this plugin; nothing happens if onCreate
        // was not called or the container was null.
        mIContainer?.refreshProvider(this)
    }

    final override fun reloadProvider(isInit:Boolean) {
        refresh(isInit)
    }

    final override fun bindData(adapter: RecyclerView.Adapter<*>) {

    }

    abstract fun init(context: Context)
}
