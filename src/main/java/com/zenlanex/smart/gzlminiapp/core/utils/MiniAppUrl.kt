/*
 * Models a mini app URL. from prefers the functional form and falls back to a plain URL, which is
 * valid when non-empty.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

open class MiniAppUrl(val urlString: String) {
    
    open fun isValid(): Boolean {
        return urlString.isNotEmpty()
    }
    
    companion object {
        fun from(urlString: String): MiniAppUrl {
            return MiniAppFunctionalUrl.from(urlString) ?: MiniAppUrl(urlString)
        }
    }
}
