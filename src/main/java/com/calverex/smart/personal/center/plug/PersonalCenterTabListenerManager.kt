/*
 * Keeps the process-wide set of tab change listeners and fans tab enter and leave events out to
 * them. Register and unregister silently ignore null. The copy-on-write list lets a listener
 * unregister during a dispatch without breaking the iteration.
 */
package com.calverex.smart.personal.center.plug

import androidx.fragment.app.Fragment
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import java.util.concurrent.CopyOnWriteArrayList

object PersonalCenterTabListenerManager {

    private val listeners = CopyOnWriteArrayList<ITabChangeListener>()

    fun onTabEnter(fragment: Fragment) {
        listeners.forEach {
            it.onTabEnter()
            // Each listener gets the parameterless overload first, then the one carrying the
            // fragment.
            it.onTabEnter(fragment)
        }
    }

    fun onTabLeave() {
        listeners.forEach {
            it.onTabLeave()
        }
    }

    fun registerTabChangeListener(listener: ITabChangeListener?) {
        listener ?: return
        // Duplicates are not filtered, so a listener registered twice is notified twice per event.
        listeners.add(listener)
    }

    fun unregisterTabChangeListener(listener: ITabChangeListener?) {
        listener ?: return
        listeners.remove(listener)
    }

}
