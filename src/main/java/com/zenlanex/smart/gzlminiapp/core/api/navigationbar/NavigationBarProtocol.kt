package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/**
 * What a page's script may do to a navigation bar (the container's bar, the capsule): its title,
 * its front and background colours (at once, or animated, telling the caller the colour as it
 * goes), the home button and the loading mark.
 */
interface NavigationBarProtocol {
    fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?)

    fun setNavigationBarColor(frontColor: String?, backgroundColor: String?, animation: AnimPropObject?, callBack: VoidCallBack?)

    fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((Int?) -> Unit)?
    )

    fun hideHomeButton(callBack: VoidCallBack?)

    fun showNavigationBarLoading(callback: VoidCallBack?)

    fun hideNavigationBarLoading(callBack: VoidCallBack?)
}
