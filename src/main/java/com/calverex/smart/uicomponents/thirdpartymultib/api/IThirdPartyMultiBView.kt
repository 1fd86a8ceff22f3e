/*
 * The third-party service tile of a grid (template "thirdPartyMultiB"): its icon, name, icon background and
 * badge. Written from ThingThirdPartyMultiBView, the template that implements it.
 */
package com.calverex.smart.uicomponents.thirdpartymultib.api

interface IThirdPartyMultiBView {
    fun setBadgeName(badgeName: String)

    fun setIconImageViewAlexaBackgroundColor(color: Int)

    fun setShowBadge(show: Boolean)

    fun setIconImageViewAlexa(uriString: String)

    fun setItemNameViewAlexa(itemName: String)
}
