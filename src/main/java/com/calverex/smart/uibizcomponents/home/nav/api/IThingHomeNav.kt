package com.calverex.smart.uibizcomponents.home.nav.api

/** The home page's title: the current home's name. */
interface IThingHomeNav {
    fun getHomeName(): CharSequence?

    fun setHomeName(name: CharSequence?)
}
