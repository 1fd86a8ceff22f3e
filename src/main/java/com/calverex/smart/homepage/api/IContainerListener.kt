/*
 * Notified when the home activity and its fragments are created.
 */
package com.calverex.smart.homepage.api

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface IContainerListener {

    fun onActivityCreated(activity: FragmentActivity)

    fun onFragmentCreated(fragment: Fragment)

}
