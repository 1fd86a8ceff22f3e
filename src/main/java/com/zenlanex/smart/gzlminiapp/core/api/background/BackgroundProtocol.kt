/*
 * A page whose background a mini app sets: its colour, the text style over it, and an image or a
 * colour behind the page.
 */
package com.zenlanex.smart.gzlminiapp.core.api.background

interface BackgroundProtocol {
    fun setBackgroundColor(color: String?)

    fun setBackgroundTextStyle(style: String?)

    fun setMiniAppPageBackground(resource: String?, isColor: Boolean)
}
