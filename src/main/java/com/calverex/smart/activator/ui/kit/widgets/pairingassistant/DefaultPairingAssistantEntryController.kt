/*
 * Connects a pairing assistant entry view to navigation: attach gives the view a click listener
 * that logs, records a tracking event, then opens the assistant screen.
 */
package com.calverex.smart.activator.ui.kit.widgets.pairingassistant

import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.route.RouterOperator

object DefaultPairingAssistantEntryController : PairingAssistantEntryController {

    override fun attach(view: PairingAssistantEntryView, source: PairingAssistantSource) {
        logi("PairingAssistant[Controller] attach: source=${source.pageName}")
        // The listener captures view and source, so every later click routes with the source given
        // here; calling attach again replaces the previous listener.
        view.setOnEntryClickListener(object : PairingAssistantEntryView.OnEntryClickListener {
            override fun onEntryClicked() {
                logi("PairingAssistant[Controller] clicked: source=${source.pageName}")
                ThingActivatorEventPointsUploadKit.getInstance().trackPairingAssistantEntry()
                RouterOperator.goToPairingAssistant(view.context, source)
            }
        })
    }
}
