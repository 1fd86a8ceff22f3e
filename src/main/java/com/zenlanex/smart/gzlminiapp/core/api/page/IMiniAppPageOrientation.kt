/*
 * A page that takes the orientation a mini app's page asks for ("portrait", "landscape", "auto").
 */
package com.zenlanex.smart.gzlminiapp.core.api.page

interface IMiniAppPageOrientation {
    fun setPageOrientation(pageOrientation: String?)
}
