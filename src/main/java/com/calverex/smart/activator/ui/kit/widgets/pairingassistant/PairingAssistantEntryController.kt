package com.calverex.smart.activator.ui.kit.widgets.pairingassistant

/** Gives a pairing assistant entry view what its tap does, for the place (source) that shows it. */
interface PairingAssistantEntryController {
    fun attach(view: PairingAssistantEntryView, source: PairingAssistantSource)
}
