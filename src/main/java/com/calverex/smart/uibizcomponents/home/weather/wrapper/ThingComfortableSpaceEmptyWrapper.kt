/*
 * Builds the empty comfortable-space component. The base root is created with the component name
 * "weatherEmpty" unless another is passed. The init block then sets delegate from an ApiFacade,
 * which receives a factory for the native view.
 */
package com.calverex.smart.uibizcomponents.home.weather.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.weather.ThingComfortableSpaceEmptyNative
import com.calverex.smart.uibizcomponents.home.weather.api.IThingComfortableSpaceEmpty

class ThingComfortableSpaceEmptyWrapper @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        componentName: String = "weatherEmpty"
) : ComponentBaseRoot<IThingComfortableSpaceEmpty>(
        context,
        attrs,
        defStyleAttr,
        componentName
) {

    init {
        // Kotlin runs this block only after the ComponentBaseRoot constructor has finished.
        val initializer: String = this.attrComponentN
        delegate = ApiFacade(
                context,
                initializer,
                IThingComfortableSpaceEmpty::class,
                ::makeNativeImplCreator
        ).value
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingComfortableSpaceEmpty {
        return ThingComfortableSpaceEmptyNative(context, attrs, defStyleAttr)
    }
}
