/*
 * Watches a container's direct children that implement the AI view visibility interface and
 * reports each one's visibility changes to the listener. start registers a global layout listener
 * once and syncs right away. Every layout pass re-syncs: it adds a monitor for each new bar,
 * skipping the excluded one, and stops monitors for bars no longer parented by the container. stop
 * unregisters the listener and stops all monitors, and start may be called again afterwards.
 */
package com.calverex.smart.panel.common.ai

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.assistant.view.IAIViewVisibility
import com.calverex.smart.panel.common.view.ViewVisibilityMonitor

class AIBarContainerMonitor(
    private val container: ViewGroup,
    private val lifecycleOwner: LifecycleOwner?,
    private val excluded: IAIViewVisibility?,
    private val listener: VisibilityListener
) : ViewTreeObserver.OnGlobalLayoutListener {

    interface VisibilityListener {
        fun onAIBarVisibilityChanged(aiBar: IAIViewVisibility, visible: Boolean)
    }

    /**
     * Keyed by child view, so each bar has at most one monitor.
     */
    private val monitors = mutableMapOf<View, ViewVisibilityMonitor>()
    /**
     * Non-null means the listener is registered, which guards against registering it twice.
     */
    private var registeredObserver: ViewTreeObserver? = null

    fun start() {
        if (registeredObserver == null) {
            val observer = container.viewTreeObserver
            if (observer.isAlive) {
                observer.addOnGlobalLayoutListener(this)
                registeredObserver = observer
            }
        }
        syncBars()
    }

    fun stop() {
        registeredObserver?.let { observer ->
            registeredObserver = null
            if (observer.isAlive) {
                observer.removeOnGlobalLayoutListener(this)
            } else {
                container.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        monitors.values.forEach { it.stop() }
        monitors.clear()
    }

    override fun onGlobalLayout() {
        syncBars()
    }

    private fun syncBars() {
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child is IAIViewVisibility && child !== excluded && monitors[child] == null) {
                monitors[child] = ViewVisibilityMonitor(
                    child,
                    lifecycleOwner,
                ){ view, visible ->
                    (view as? IAIViewVisibility)?.let { listener.onAIBarVisibilityChanged(it, visible) }
                }.also { it.start() }
            }
        }
        if (monitors.isNotEmpty()) {
            val iter = monitors.entries.iterator()
            while (iter.hasNext()) {
                val entry = iter.next()
                // Bars that were detached or moved are stopped and removed through the iterator,
                // which avoids concurrent modification of the map.
                if (entry.key.parent !== container) {
                    entry.value.stop()
                    iter.remove()
                }
            }
        }
    }
}
