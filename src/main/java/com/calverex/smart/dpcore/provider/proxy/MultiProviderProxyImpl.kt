/*
 * Passes every lifecycle callback to a fixed list of providers in list order, and shows one of
 * them at a time in the original provider's slot. onCreate must run first: it gives the providers
 * a shared MultiContainerProxy and records each provider's adapter. replaceProvider then chooses
 * the current provider and puts its adapter into the container. bindData and reloadProvider act
 * only on the current provider.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

/**
 * 多容器代理的实现类，把生命周期分发给所有 Provider
 */
class MultiProviderProxyImpl(
    private val originalProvider: AbstractDPCProvider,
    private val originIContainer: IContainer?,
    private val providers: List<AbstractDPCProvider>
) : AbstractMultiProviderProxy() {

    /**
     * Stays null until replaceProvider succeeds; while it is null, bindData and both
     * reloadProvider overloads do nothing.
     */
    private var currentProvider : AbstractDPCProvider? = null

    /**
     * Uses the providers' equals and hashCode as keys; a provider listed twice gets onCreate twice
     * and keeps the adapter from the later call.
     */
    private val adapters = HashMap<AbstractDPCProvider, RecyclerView.Adapter<*>>()

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, iContainer, extParam)
        // Wraps the container passed to onCreate, not originIContainer, and one instance is shared
        // by all providers.
        val proxy = MultiContainerProxy(originalProvider, iContainer)
        for (provider in providers) {
            provider.onCreate(context, proxy, extParam)
            // The adapter is read only once, here, so replaceProvider installs this instance.
            adapters[provider] = provider.adapter
        }
    }

    override fun onViewCreated() {
        for (provider in providers) {
            provider.onViewCreated()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (provider in providers) {
            provider.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        for (provider in providers) {
            provider.onStart()
        }
    }

    override fun onResume() {
        for (provider in providers) {
            provider.onResume()
        }
    }

    override fun onPause() {
        for (provider in providers) {
            provider.onPause()
        }
    }

    override fun onStop() {
        for (provider in providers) {
            provider.onStop()
        }
    }

    override fun onDestroy() {
        for (provider in providers) {
            provider.onDestroy()
        }
    }

    override fun bindData() {
        val adapter = currentProvider?.let { adapters[it] } ?: return
        currentProvider?.bindData(adapter)
    }

    override fun replaceProvider(newProvider: AbstractDPCProvider) {
        // A provider with no recorded adapter, such as one not in the list or any provider before
        // onCreate, leaves both currentProvider and the container unchanged.
        val adapter = adapters[newProvider]
        if (adapter != null) {
            currentProvider = newProvider
            originIContainer?.replaceAdapter(originalProvider, adapter)
        }
    }

    override fun reloadProvider() {
        currentProvider?.reloadProvider()
    }

    override fun reloadProvider(isInit: Boolean) {
        currentProvider?.reloadProvider(isInit)
    }
}
