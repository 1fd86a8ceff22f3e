package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/** The answer to a navigation bar call of a page's script: done, or not; complete follows either. */
interface VoidCallBack {
    fun success()

    fun fail()

    fun complete() {}
}
