/*
 * The third-party service row (template "thirdPartySingleB"): its icon, name, icon background and
 * badge. Written from ThingThirdPartySingleBView, the template that implements it.
 */
package com.calverex.smart.uicomponents.thirdpartysingleb.api

interface IThirdPartySingleBView {
    fun setBadgeName(badgeName: String)

    fun setIconImageViewAlexaBackgroundColor(color: Int)

    fun setShowBadge(show: Boolean)

    fun setIconImageViewAlexa(uriString: String)

    fun setItemNameViewAlexa(itemName: String)
}
