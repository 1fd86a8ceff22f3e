/*
 * Gives a provider an AndroidX Lifecycle driven by its own callbacks, so lifecycle-aware
 * components can observe it. onCreate, onStart, onResume, onPause, onStop and onDestroy each push
 * the matching event into one lazily built LifecycleRegistry, and getLifecycle returns that same
 * registry. Observer state follows the order in which the host calls these methods.
 */
package com.calverex.smart.dpc.provider.extension

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

abstract class LifecycleProvider : AbstractDPCProvider(), LifecycleOwner {
    companion object {
        @JvmStatic
        private fun newLifecycle(provider: LifecycleProvider): LifecycleRegistry {
            return LifecycleRegistry(provider)
        }
    }

    /**
     * Built on first access rather than in the constructor, with this provider passed as the
     * owner.
     */
    private val lifecycleRegistry: LifecycleRegistry by lazy { newLifecycle(this) }

    override fun onCreate(context: Context?, container: IContainer?, extParam: ExtParam) {
        super.onCreate(context, container, extParam)
        // The base onCreate runs first, so ON_CREATE only reaches observers after the provider's
        // base setup is done.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
