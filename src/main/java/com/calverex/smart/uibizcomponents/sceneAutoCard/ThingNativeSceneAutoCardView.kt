/*
 * The automation card (native), an empty card until its contract gets members. Written from its
 * wrapper (SceneAutoCardViewWrapper).
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard

import android.content.Context
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView

open class ThingNativeSceneAutoCardView(context: Context) : NativeCmpBaseContainer(context), ISceneAutoCardView {
    override val componentName: String
        get() = "sceneAuto"
}
