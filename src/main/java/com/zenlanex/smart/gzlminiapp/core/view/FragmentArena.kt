/*
 * Tracks which single Fragment is in the foreground and tells fragments that implement Callback
 * when they gain or lose that place. onEnter and onResume set the foreground, and onLeave and
 * onPause clear it. All four go through changeCurrentForeground, which fires callbacks only on a
 * real change. The fragment is held weakly, so this object does not keep it reachable.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import androidx.fragment.app.Fragment
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.lang.ref.WeakReference

object FragmentArena : Loggable by Tag("FragmentArena") {

    interface Callback {
        fun onFragmentForeground()
        fun onFragmentBackground()
    }

    /**
     * Starts empty. A fragment that has been collected also reads as null here, so the next
     * onResume can take the foreground.
     */
    private var currentForeground: WeakReference<Fragment?> = WeakReference(null)

    private fun changeCurrentForeground(
        fragment: Fragment?
    ) {
        val old = currentForeground.get()
        if (old != fragment) {
            if (isEnabled(LogType.D)) logD("Current foreground change: ${System.identityHashCode(old)} -> ${System.identityHashCode(fragment)}")
            // The reference is swapped before the callbacks run. The new fragment hears
            // onFragmentForeground before the old one hears onFragmentBackground.
            currentForeground = WeakReference(fragment)
            (fragment as? Callback)?.onFragmentForeground()
            (old as? Callback)?.onFragmentBackground()
        }
    }

    fun onEnter(fragment: Fragment) {
        if (isEnabled(LogType.D)) logD("${System.identityHashCode(fragment)} onEnter")
        if (currentForeground.get() !== fragment) {
            changeCurrentForeground(fragment)
        }
    }

    fun onLeave(fragment: Fragment) {
        if (isEnabled(LogType.D)) logD("${System.identityHashCode(fragment)} onLeave")
        if (currentForeground.get() === fragment) {
            changeCurrentForeground(null)
        }
    }


    fun onPause(fragment: Fragment) {
        if (isEnabled(LogType.D)) logD("${System.identityHashCode(fragment)} onPause")
        if (currentForeground.get() === fragment) {
            changeCurrentForeground(null)
        }
    }

    fun onResume(fragment: Fragment) {
        if (isEnabled(LogType.D)) logD("${System.identityHashCode(fragment)} onResume")
        // Unlike onEnter, resuming takes the foreground only when no fragment holds it, so a
        // fragment resumed behind another stays in the background.
        if (currentForeground.get() == null) {
            changeCurrentForeground(fragment)
        }
    }
}
