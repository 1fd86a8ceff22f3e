/*
 * A recommended scene's card (native), an empty card until its contract gets members. Written from
 * its wrapper (RecommendCardItemWrapper).
 */
package com.calverex.smart.uibizcomponents.recommendCard

import android.content.Context
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.recommendCard.api.IRecommendCardItemView

class ThingNativeRecommendCardItemView(context: Context) : NativeCmpBaseContainer(context), IRecommendCardItemView {
    override val componentName: String
        get() = "sceneRecommend"
}
