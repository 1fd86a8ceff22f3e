/*
 * Builds the home weather empty component on ComponentBaseRoot under the default name
 * "weatherOriginEmpty". Construction hands the arguments to the base, then init assigns delegate
 * from ApiFacade, giving it the interface class, the name from attrComponentN and the native
 * factory.
 */
package com.calverex.smart.uibizcomponents.home.weather.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.weather.ThingHomeWeatherEmptyNative
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeatherEmpty

/**
 * <p>
 *     home weather empty component.
 * </p>
 *
 */
class ThingHomeWeatherEmptyWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    componentName: String = "weatherOriginEmpty"
) : ComponentBaseRoot<IThingHomeWeatherEmpty>(context, attrs, defStyleAttr, componentName) {

    init {
        // ApiFacade receives attrComponentN, not the componentName constructor parameter.
        val initializer: String = this.attrComponentN
        delegate = ApiFacade(
            context,
            initializer,
            IThingHomeWeatherEmpty::class,
            ::makeNativeImplCreator
        ).value
    }

    /**
     * Builds ThingHomeWeatherEmptyNative with the same context, attrs and style as this view.
     */
    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingHomeWeatherEmpty {
        return ThingHomeWeatherEmptyNative(context, attrs, defStyleAttr)
    }
}
