/*
 * Hears the personal center tab being entered and left.
 */
package com.calverex.smart.personal.center.plug.api.listener

import androidx.fragment.app.Fragment

interface ITabChangeListener {
    fun onTabEnter() {}

    fun onTabEnter(fragment: Fragment?) {}

    fun onTabLeave() {}
}
