package com.calverex.smart.uibizcomponents.home.weather.api

import android.view.View

/** The comfortable-space card while the home has no sensor: a title, a text, an icon and a "new" tag. */
interface IThingComfortableSpaceEmpty {
    var view: View?

    var title: CharSequence?

    var content: CharSequence?

    /** The icon's address; null or empty clears it. */
    var icon: String?

    fun setNewTagVisible(show: Boolean)
}
