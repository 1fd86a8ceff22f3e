/*
 * The panel tab's mini-app container. Its fragment is the mini-app container's
 * (AbsMiniAppMixFragmentService), which is not in the build: it makes none, and the tab shows its
 * error.
 */
package com.calverex.smart.paneltab.factory

import android.os.Bundle
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IHybirdContainerTabFragment
import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle

class ThingMiniAppTab : IHybirdContainerTabFragment {
    override fun createContainerFragment(
        entryCode: String,
        params: Bundle?,
        lifecycle: IPanelTabFragLifecycle?
    ): IContainerFragment? = null
}
