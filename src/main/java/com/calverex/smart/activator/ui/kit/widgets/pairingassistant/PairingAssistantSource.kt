/*
 * Closed set of places that can open the pairing assistant, each with a fixed page name and event
 * tag; only SearchResultFailure carries product data for the prompt.
 */
package com.calverex.smart.activator.ui.kit.widgets.pairingassistant

sealed class PairingAssistantSource(
    val pageName: String,
    val eventTag: String
) {

    val aiBundleSource: String
        get() = eventTag

    data class SearchResultFailure(
        val productName: String = "",
        val pid: String = "",
    ) : PairingAssistantSource(
        pageName = "search_result_failure",
        eventTag = "search_result_failure"
    )

    object AutoScanFailure : PairingAssistantSource(
        pageName = "auto_scan_failure",
        eventTag = "auto_scan_failure"
    )
}
