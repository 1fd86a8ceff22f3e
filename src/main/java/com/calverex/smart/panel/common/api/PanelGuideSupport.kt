/*
 * Implemented by a panel host that supplies its device and product ids and receives guide,
 * policy-agreement and child-certification objects; as a LifecycleOwner it also exposes its
 * lifecycle.
 */
package com.calverex.smart.panel.common.api

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.panel.common.api.PanelCommonService.PanelGuider
import com.calverex.smart.panel.common.api.PanelCommonService.PanelPolicyAuthorize

interface PanelGuideSupport : LifecycleOwner {
    fun provideDeviceId(): String
    fun provideProductId(): String

    /**
     * 可以拿到引导指南
     */
    fun onPanelGuideAvailable(deviceId: String, pid: String, guide: PanelGuider)

    fun onPanelPolicyAgreeAvailable(deviceId: String, pid: String, guide: PanelPolicyAuthorize)

    fun onPanelChildCertificationAvailable(deviceId: String, pid: String, guide: PanelPolicyAuthorize)

}
