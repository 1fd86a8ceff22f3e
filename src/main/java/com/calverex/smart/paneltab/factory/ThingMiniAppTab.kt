/*
 * The panel tab's mini-app container: the mini-app container's fragment
 * (AbsMiniAppMixFragmentService.createMixFragment) of the mini app the entry code names, told
 * when the tab is entered or left, its first render and draw reaching the tab; none when no such
 * service is registered.
 */
package com.calverex.smart.paneltab.factory

import android.os.Bundle
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IHybirdContainerTabFragment
import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragment
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragmentLifecycle

class ThingMiniAppTab : IHybirdContainerTabFragment {
    override fun createContainerFragment(
        entryCode: String,
        params: Bundle?,
        lifecycle: IPanelTabFragLifecycle?
    ): IContainerFragment? =
        mixFragmentService()?.createMixFragment(null, Bundle(params ?: Bundle()).apply { putString("uniqueCode", entryCode) },
            lifecycle.asMixLifecycle())?.asContainerFragment()
}

internal fun mixFragmentService(): AbsMiniAppMixFragmentService? = MicroServiceManager.getInstance()
    .findServiceByInterface(AbsMiniAppMixFragmentService::class.java.name)

internal fun IPanelTabFragLifecycle?.asMixLifecycle(): IMiniAppMixFragmentLifecycle {
    val tab = this
    return object : IMiniAppMixFragmentLifecycle {
        override fun onRenderSuccess() {
            tab?.onRenderSuccess()
        }

        override fun onPageDrawFinished() {
            tab?.onPageDrawFinished()
        }
    }
}

internal fun IMiniAppMixFragment.asContainerFragment(): IContainerFragment {
    val mix = this
    return object : IContainerFragment {
        override fun getContainerFrag() = mix.getMixFragment()

        override fun onEnter() = mix.onEnter()

        override fun onLeave() = mix.onLeave()
    }
}
