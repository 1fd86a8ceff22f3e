/*
 * A panel tab's mini-app container (ThingPanelTabFactory.getHybirdContainerTabFragmnet): the
 * fragment of the mini app an entry code names, or null when it can't make one.
 */
package com.calverex.smart.paneltab.api

import android.os.Bundle

interface IHybirdContainerTabFragment {
    fun createContainerFragment(
        entryCode: String,
        params: Bundle?,
        lifecycle: IPanelTabFragLifecycle?
    ): IContainerFragment?
}
