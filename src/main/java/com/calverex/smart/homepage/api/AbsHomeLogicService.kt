/*
 * Forwards home activity and fragment creation to registered container listeners, which can be
 * added and removed at any time.
 */
package com.calverex.smart.homepage.api

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService

abstract class AbsHomeLogicService : MicroService() {

    abstract fun onHomeActivityCreated(activity: FragmentActivity)

    abstract fun onFragmentCreated(fragment: Fragment)

    /**
     * Variant that also says whether the fragment is a customised home.
     */
    abstract fun onFragmentCreated(fragment: Fragment, diyHome: Boolean)

    abstract fun registerContainerListener(listener: IContainerListener)

    abstract fun unregisterContainerListener(listener: IContainerListener)
}
