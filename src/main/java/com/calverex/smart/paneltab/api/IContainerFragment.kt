/*
 * A panel's fragment as a panel tab holds it, told when the tab is entered or left.
 */
package com.calverex.smart.paneltab.api

import androidx.fragment.app.Fragment

interface IContainerFragment {
    fun getContainerFrag(): Fragment

    fun onEnter()

    fun onLeave()
}
