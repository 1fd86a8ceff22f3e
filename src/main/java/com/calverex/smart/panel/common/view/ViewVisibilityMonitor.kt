/*
 * Tells whether a view can be seen: shown in its window (itself and its parents visible, attached)
 * and, with a lifecycle owner, while the owner is started. Each change is reported once, the first
 * state at start; stop ends the watch, and nothing is heard after it.
 */
package com.calverex.smart.panel.common.view

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class ViewVisibilityMonitor(
    private val view: View,
    private val lifecycleOwner: LifecycleOwner?,
    private val listener: (View, Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener, DefaultLifecycleObserver {

    private var visible: Boolean? = null
    private var observer: ViewTreeObserver? = null

    fun start() {
        if (observer != null) return
        observer = view.viewTreeObserver.also { it.addOnGlobalLayoutListener(this) }
        lifecycleOwner?.lifecycle?.addObserver(this)
        check()
    }

    fun stop() {
        val registered = observer ?: return
        observer = null
        // a view taken out of its window has another observer than the one it was watched on
        (if (registered.isAlive) registered else view.viewTreeObserver).removeOnGlobalLayoutListener(this)
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    override fun onGlobalLayout() = check()

    override fun onStart(owner: LifecycleOwner) = check()

    override fun onStop(owner: LifecycleOwner) = check()

    private fun check() {
        if (observer == null) return
        val lifecycleVisible = lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) ?: true
        val now = view.isShown && view.isAttachedToWindow && lifecycleVisible
        if (now != visible) {
            visible = now
            listener(view, now)
        }
    }
}
