/*
 * A page with a mini app's tab bar: shows and hides it, styles it and sets its items, badges and
 * red dots, by index.
 */
package com.zenlanex.smart.gzlminiapp.core.api.tabbar

interface ITabSpec {
    fun showTabBar(animation: Boolean?)

    fun hideTabBar(animation: Boolean?)

    fun setTabBarStyle(color: String?, selectedColor: String?, backgroundColor: String?, borderStyle: String?)

    fun setTabBarItem(index: Int?, text: String?, iconPath: String?, selectedIconPath: String?)

    fun setTabBarBadge(index: Int?, text: String?)

    fun removeTabBarBadge(index: Int?, text: String?)

    fun showTabBarRedDot(index: Int?)

    fun hideTabBarRedDot(index: Int?)
}
