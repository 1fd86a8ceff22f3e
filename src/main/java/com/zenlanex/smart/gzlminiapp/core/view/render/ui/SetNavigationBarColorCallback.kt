/*
 * Wraps a navigation-bar color callback, and any callback calls are skipped when the wrapped one
 * is null. On success while the fragment is attached, it refreshes the status bar text color
 * before forwarding the success. Failures are forwarded unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack

internal class SetNavigationBarColorCallback(
    private val fragment: GZLContainerBaseFragment,
    private val callBack: VoidCallBack?
) : VoidCallBack {

    override fun complete() {
        callBack?.complete()
    }

    override fun fail() {
        callBack?.fail()
    }

    override fun success() {
        if (fragment.isDetached) {
            callBack?.success()
        } else {
            fragment.setStatusBarTextColor()
            callBack?.success()
        }
    }
}
