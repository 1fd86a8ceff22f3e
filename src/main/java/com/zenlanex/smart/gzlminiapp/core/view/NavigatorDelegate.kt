/*
 * The legacy pages' navigation: a page URL's path and its query.
 */
package com.zenlanex.smart.gzlminiapp.core.view

object NavigatorDelegate {

    /** "pages/a/index?x=1" gives "pages/a/index"; a leading "/" is dropped. */
    @JvmStatic
    fun getPathFromUrl(url: String?): String? {
        if (url == null) return null
        return url.substringBefore('?').removePrefix("/")
    }

    /** "pages/a/index?x=1" gives "x=1"; a URL without a query gives "". */
    @JvmStatic
    fun getParamFromUrl(url: String?): String? {
        if (url == null) return null
        return if (url.contains('?')) url.substringAfter('?') else ""
    }
}
