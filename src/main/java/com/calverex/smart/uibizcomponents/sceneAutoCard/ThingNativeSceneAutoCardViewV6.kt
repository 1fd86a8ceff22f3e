/*
 * The automation card of style 6 (native): it keeps the kind of list it stands in. Written from
 * its wrapper (SceneAutoCardViewWrapper).
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard

import android.content.Context
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6

class ThingNativeSceneAutoCardViewV6(context: Context) : ThingNativeSceneAutoCardView(context), ISceneAutoCardViewV6 {
    var itemType: Int = 0
        private set

    override fun setItemType(type: Int) {
        itemType = type
    }
}
