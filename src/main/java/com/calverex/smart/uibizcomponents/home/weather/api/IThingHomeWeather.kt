package com.calverex.smart.uibizcomponents.home.weather.api

import android.view.View

/**
 * The home page's weather card: the outdoor temperature, the weather's text and its picture (a
 * name of WeatherComfortableResourceUtil, such as thing_ui_biz_weather_sunny_s1).
 */
interface IThingHomeWeather {
    var view: View?

    var temperature: CharSequence?

    var weatherText: CharSequence?

    fun setWeatherIcon(name: String)
}
