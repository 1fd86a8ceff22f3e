/*
 * The search result screen's first page: none chosen, the device list, the loading page or the
 * failure page.
 */
package com.tuya.smart.activator.search.result.plug.api.enums

enum class SearchResultNavEnum(val type: Int) {
    NONE(0), LIST(1), LOADING(2), FAILURE(3)
}
