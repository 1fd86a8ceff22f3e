/*
 * The panel tab of a mini-app panel (panel type "miniapp", the mini-app runtime's name of it): the
 * mini-app container's panel fragment of the device or group (AbsMiniAppMixFragmentService
 * .createPanelFragment) on the mini app its UI names, at the page path the tab is handed, if any;
 * none when no such service is registered.
 */
package com.calverex.smart.paneltab.factory

import android.os.Bundle
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IPanelTabFragLifecycle
import com.calverex.smart.paneltab.api.IPanelTabFragment
import com.calverex.smart.sdk.bean.UiInfo

class ThingMiniAppPanelTab : IPanelTabFragment {
    override fun createOrGetPanelFragment(
        deviceId: String?,
        groupId: Long,
        uiInfo: UiInfo,
        params: Bundle?,
        lifecycle: IPanelTabFragLifecycle?
    ): IContainerFragment? = mixFragmentService()
        ?.createPanelFragment(deviceId, groupId, params?.getString("path"), Bundle(params ?: Bundle()).apply {
            // The panel's mini app: the name of its UI ("name_version").
            putString("miniAppId", uiInfo.ui?.substringBefore('_'))
        }, lifecycle.asMixLifecycle())
        ?.asContainerFragment()

    override fun getPanelType(uiId: String?, offlineUpdateTime: Long): String = "miniapp"
}
