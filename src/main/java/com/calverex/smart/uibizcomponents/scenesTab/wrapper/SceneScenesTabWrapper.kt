/*
 * Builds a scene-tab view that forwards to a chosen implementation: on construction it gives
 * ApiFacade the context, the base's attrComponentN, the IThingSceneScenesTab interface and both
 * creator functions, then stores the facade's value as delegate. The creators build native
 * implementations from the context alone, with the V1 creator choosing the V6 one for style 6.
 */
package com.calverex.smart.uibizcomponents.scenesTab.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab
import com.calverex.smart.uibizcomponents.scenesTab.ThingNativeSceneScenesTab
import com.calverex.smart.uibizcomponents.scenesTab.ThingNativeSceneScenesTabV6

class SceneScenesTabWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    componentName: String = "sceneSceneTab",
) : ComponentBaseRoot<IThingSceneScenesTab>(context, attrs, defStyleAttr, componentName) {

    init {
        val apiFacade = ApiFacade(
            context,
            attrComponentN,
            IThingSceneScenesTab::class,
            ::makeNativeImplCreator,
            ::makeNativeImplCreatorV1
        )
        // The cast throws ClassCastException if the facade's value does not implement
        // IThingSceneScenesTab, so construction fails.
        delegate = apiFacade.value as IThingSceneScenesTab
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingSceneScenesTab {
        // attrs and defStyleAttr are not passed on.
        return ThingNativeSceneScenesTab(context)
    }

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IThingSceneScenesTab {
        // A null cmpSpecificNo never equals STYLE_6.no, so it takes the else branch like any other
        // number.
        return when (cmpSpecificNo) {
            UiBizComponentsStyle.STYLE_6.no -> ThingNativeSceneScenesTabV6(context)
            else -> super.makeNativeImplCreatorV1(context, attrs, defStyleAttr, cmpSpecificNo)
        }
    }
}
