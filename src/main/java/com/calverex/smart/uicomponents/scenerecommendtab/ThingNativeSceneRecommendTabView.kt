/*
 * The recommended scenes tab (native), an empty card until its contract gets members. Written from
 * its wrapper (SceneRecommendTabViewWrapper).
 */
package com.calverex.smart.uicomponents.scenerecommendtab

import android.content.Context
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uicomponents.scenerecommendtab.api.IThingSceneRecommendTab

open class ThingNativeSceneRecommendTabView(context: Context) : NativeCmpBaseContainer(context), IThingSceneRecommendTab {
    override val componentName: String
        get() = "homeSceneRecommendTab"
}
