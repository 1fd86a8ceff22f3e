package com.calverex.smart.uibizcomponents.home.weather.api

import android.view.View

/** The home page's weather card before the home has a location: a welcome, a hint and a menu. */
interface IThingHomeWeatherEmpty {
    var view: View?

    var welcomeText: CharSequence?

    var homeLocationHint: CharSequence?

    fun setMenuResource(resId: Int)

    fun setOnMenuClickListener(listener: View.OnClickListener?)
}
