/*
 * The panel tab of a mini-app panel (panel type "miniapp", the mini-app runtime's name of it).
 * Its fragment is the mini-app container's panel fragment (AbsMiniAppMixFragmentService), which is
 * not in the build: it makes none, and the tab shows its error.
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
    ): IContainerFragment? = null

    override fun getPanelType(uiId: String?, offlineUpdateTime: Long): String = "miniapp"
}
