package com.calverex.smart.uibizcomponents.home.nav.api

import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.calverex.smart.widget.ThingTextView

/** The scene page's title: the current home's name. */
interface IThingSceneNav : IThingHomeNav {
    fun obtainFeatureBean(): SceneNavFeatureBean?

    fun obtainHomeNameView(): ThingTextView?
}
