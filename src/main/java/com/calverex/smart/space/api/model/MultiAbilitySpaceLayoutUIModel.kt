/*
 * A layout model for a card that shows several abilities, with diff checks and equality built on
 * its ability list.
 */
package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.ExtData

/** 多能力展示 */
open class MultiAbilitySpaceLayoutUIModel<D : ExtData?>(
    var abilities: List<AbilityUIModel> = ArrayList()
) : BasicSpaceLayoutUIModel<D>() {

    /**
     * Items are the same only when room id, space id and the ordered ability instance ids all
     * match. The id lists are compared through their toString, so [a, b] differs from [b, a].
     */
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is MultiAbilitySpaceLayoutUIModel<*>) {
            (cardData?.roomId == item.cardData?.roomId && cardData?.spaceId == item.cardData?.spaceId
                    && abilities.map(AbilityUIModel::instanceId).toString() == item.abilities.map(
                AbilityUIModel::instanceId
            ).toString())
        } else {
            // Any other model type falls back to the base check, which is always false.
            super.areItemsTheSame(item)
        }
    }

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is MultiAbilitySpaceLayoutUIModel<*>) {
            abilities == item.abilities && cardData == item.cardData
        } else {
            super.areContentsTheSame(item)
        }
    }

    /**
     * Equality and hashCode use only abilities, so models with different card data or index can
     * still be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiAbilitySpaceLayoutUIModel<*>) return false
        if (abilities != other.abilities) return false
        return true
    }

    override fun hashCode(): Int {
        return abilities.hashCode()
    }
}
