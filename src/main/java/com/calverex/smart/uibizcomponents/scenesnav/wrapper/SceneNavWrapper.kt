/*
 * Builds a scene navigation view that forwards to a chosen implementation: its init block passes
 * the context, attrComponentN, the IThingSceneNav interface and two creator function references to
 * ApiFacade and stores the cast result as delegate. Native implementations get only the context,
 * and the versioned creator returns the V6 variant for style 6.
 */
package com.calverex.smart.uibizcomponents.scenesnav.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.scenesnav.ThingNativeSceneNav
import com.calverex.smart.uibizcomponents.scenesnav.ThingNativeSceneNavV6

class SceneNavWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    componentName: String = "sceneNav",
) : ComponentBaseRoot<IThingSceneNav>(context, attrs, defStyleAttr, componentName) {

    init {
        val apiFacade = ApiFacade(
            context,
            attrComponentN,
            IThingSceneNav::class,
            ::makeNativeImplCreator,
            ::makeNativeImplCreatorV1
        )
        // If the facade's value is not an IThingSceneNav, this cast throws and the view cannot be
        // constructed.
        delegate = apiFacade.value as IThingSceneNav
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingSceneNav {
        // attrs and defStyleAttr are ignored.
        return ThingNativeSceneNav(context)
    }

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IThingSceneNav {
        // Only an exact match with STYLE_6.no yields the V6 view; null or any other number goes to
        // the superclass.
        return when (cmpSpecificNo) {
            UiBizComponentsStyle.STYLE_6.no -> ThingNativeSceneNavV6(context)
            else -> super.makeNativeImplCreatorV1(context, attrs, defStyleAttr, cmpSpecificNo)
        }
    }
}
