package com.calverex.smart.homepage.menu.api

/** Told whether a home menu item is visible. */
interface MenuVisibilityListener {

    fun visible(visible: Boolean)
}
