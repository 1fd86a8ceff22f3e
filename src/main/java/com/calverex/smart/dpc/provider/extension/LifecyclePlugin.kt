/*
 * Feeds this plugin's own lifecycle callbacks into an AndroidX LifecycleRegistry, so the plugin
 * can act as a LifecycleOwner for lifecycle-aware observers. Each callback forwards its matching
 * event, and getLifecycle exposes the same registry that receives them. The registry is built on
 * first use, with this plugin as its owner.
 */
package com.calverex.smart.dpc.provider.extension

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.plugin.AbstractDPCPlugin

abstract class LifecyclePlugin : AbstractDPCPlugin(), LifecycleOwner {
    companion object {
        @JvmStatic
        private fun newLifecycle(plugin: LifecyclePlugin): LifecycleRegistry {
            return LifecycleRegistry(plugin)
        }
    }

    /**
     * Lazy, so the registry is built on the first callback or the first getLifecycle call, not
     * during construction.
     */
    private val lifecycleRegistry: LifecycleRegistry by lazy { newLifecycle(this) }
    override fun onCreate(context: Context?, container: IContainer?, extParam: ExtParam) {
        super.onCreate(context, container, extParam)
        // Sent after super.onCreate returns, so observers reacting to ON_CREATE see the base setup
        // already done.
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
