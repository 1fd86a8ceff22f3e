/*
 * Host contract for policy tips: it supplies ids and receives tip and agreement-finished
 * callbacks, whose ids may be null.
 */
package com.calverex.smart.panel.common.api

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.panel.common.api.PanelCommonService.PanelGuider

interface PanelPolicyTipSupport : LifecycleOwner {
    fun provideDeviceId(): String
    fun provideProductId(): String

    fun onPanelPolicyTipAvailable(deviceId: String?, pid: String?, guide: PanelGuider)

    fun onPanelPolicyAgreeFinish(deviceId: String?, pid: String?)
}
