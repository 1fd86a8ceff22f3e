/*
 * Layout model for a card that shows a single ability. Equality and hash depend on the ability
 * alone. List diffing treats two items as the same item when room id, space id and ability
 * instance id all match, and as having the same content when their abilities are equal.
 */
package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 *@description: single card, one ability
 *
 */
open class SingleAbilitySpaceLayoutUIModel(val activity : AbilityUIModel): BasicSpaceLayoutUIModel<SingleExtData>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleAbilitySpaceLayoutUIModel) return false

        if (activity != other.activity) return false

        return true
    }

    /**
     * Uses only the ability, matching equals, so equal models hash alike.
     */
    override fun hashCode(): Int {
        return activity.hashCode()
    }

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SingleAbilitySpaceLayoutUIModel) {
            // If cardData is null on both sides, both ids compare null to null and count as a
            // match.
            this.cardData?.roomId == item.cardData?.roomId
                    && this.cardData?.spaceId == (item.cardData?.spaceId)
                    && this.activity.instanceId == item.activity.instanceId
        } else {
            super.areItemsTheSame(item)
        }
    }

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SingleAbilitySpaceLayoutUIModel) {
            // Items of other types fall through to the base class checks.
            this.activity == item.activity
        } else {
            super.areContentsTheSame(item)
        }
    }
}
