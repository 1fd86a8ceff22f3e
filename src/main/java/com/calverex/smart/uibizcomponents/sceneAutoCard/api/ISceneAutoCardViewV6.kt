/*
 * The automation card of style 6: it also takes the kind of list it stands in (the wrapper's
 * auto_item_type).
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard.api

interface ISceneAutoCardViewV6 : ISceneAutoCardView {
    fun setItemType(type: Int)
}
