/*
 * A kind of panel that a panel tab can show (ThingPanelTabFactory): the panel type it serves, and
 * the fragment of a device's or group's panel of that type, or null when it can't make one.
 */
package com.calverex.smart.paneltab.api

import android.os.Bundle
import com.calverex.smart.sdk.bean.UiInfo

interface IPanelTabFragment {
    fun createOrGetPanelFragment(
        deviceId: String?,
        groupId: Long,
        uiInfo: UiInfo,
        params: Bundle?,
        lifecycle: IPanelTabFragLifecycle?
    ): IContainerFragment?

    fun getPanelType(uiId: String?, offlineUpdateTime: Long): String
}
