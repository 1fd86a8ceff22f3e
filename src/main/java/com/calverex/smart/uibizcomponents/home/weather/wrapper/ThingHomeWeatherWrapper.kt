/*
 * Builds the home weather component: a ComponentBaseRoot typed to IThingHomeWeather, with the
 * default name "weather". Its init block assigns delegate once from ApiFacade, and
 * makeNativeImplCreator supplies the ThingHomeWeatherNative implementation through a function
 * reference.
 */
package com.calverex.smart.uibizcomponents.home.weather.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.weather.ThingHomeWeatherNative
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeather

class ThingHomeWeatherWrapper @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        componentName: String = "weather"
) : ComponentBaseRoot<IThingHomeWeather>(
        context,
        attrs,
        defStyleAttr,
        componentName
) {

    /**
     * delegate is assigned here, during construction, so it is set before the constructor returns.
     */
    init {
        val initializer: String = this.attrComponentN
        delegate = ApiFacade(
                context,
                initializer,
                IThingHomeWeather::class,
                ::makeNativeImplCreator
        ).value
    }

    /**
     * The same context, attrs and defStyleAttr go straight to the native constructor, with no
     * values changed.
     */
    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingHomeWeather {
        return ThingHomeWeatherNative(context, attrs, defStyleAttr)
    }
}
