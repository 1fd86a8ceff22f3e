/*
 * Visibility source for the AI assistant entry in the top navigation, which shows only when the
 * assistant service exists, its mode-dependent switch is on, and the OEM configuration allows the
 * HOME_NAV_TOP entry. Each decision is logged, and a visible check records a view statistic before
 * the listener is told.
 */
package com.calverex.smart.homepage.menu.item

import android.os.Bundle
import android.view.View
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.ai.assistant.api.AIEntrySource
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.log
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

class AiAssistantDataSource : RoleAwareVisibleDataSource() {

    override fun canShow(): Boolean {
        return true
    }

    override fun visible(): Int {
        val service = serviceOf<AIAssistantEnableService>()
        if (service == null) {
            log(TAG, "service unavailable → GONE")
            return View.GONE
        }
        // On a pad in landscape mode enableNGAssistant decides, and everywhere else isOEMMode
        // decides. For example, a landscape pad with enableNGAssistant false gives GONE, whatever
        // isOEMMode returns.
        val carrierOn = if (ThingPadUtil.isPadLandScapeMode()) service.enableNGAssistant() else service.isOEMMode
        val navTopEnabled = service.getAiOemConfig().canShowAIEntry(AIEntrySource.HOME_NAV_TOP)
        val show = carrierOn && navTopEnabled
        log(TAG, "visible: carrierOn=$carrierOn, navTop=$navTopEnabled, show=$show")
        return if (show) View.VISIBLE else View.GONE
    }

    override fun checkVisibility2(
        homeId: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?,
    ) {
        val visible = canShow() && (visible() == View.VISIBLE)
        log(TAG, "checkVisibility2: isVisible=$visible")
        if (visible) {
            AiStat.aiEvent("thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt", "card_view")
        }
        listener?.visible(visible)
    }

    private companion object { const val TAG = "AiAssistantDataSource" }
}
