/*
 * Builds the comfortable-space weather component. It is typed as IThingHomeWeather with the
 * default name "weather", the same pair ThingHomeWeatherWrapper uses, but its factory builds
 * ThingComfortableSpaceNative. The init block stores ApiFacade(...).value as delegate.
 */
package com.calverex.smart.uibizcomponents.home.weather.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.weather.ThingComfortableSpaceNative
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeather

class ThingComfortableSpaceWrapper @JvmOverloads constructor(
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
     * Passed to ApiFacade as a function reference, it forwards the view's context, attrs and
     * defStyleAttr unchanged to the native constructor.
     */
    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingHomeWeather {
        return ThingComfortableSpaceNative(context, attrs, defStyleAttr)
    }
}
