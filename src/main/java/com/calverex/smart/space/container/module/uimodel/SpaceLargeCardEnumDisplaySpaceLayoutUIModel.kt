/*
 * Shows a single ability as an enum display on a large card, adding the room id to the equality
 * and hash code inherited from the single-ability model.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

class SpaceLargeCardEnumDisplaySpaceLayoutUIModel(
    val roomId: Long?,
    activity: AbilityUIModel,
) : SingleAbilitySpaceLayoutUIModel(activity) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardEnumDisplaySpaceLayoutUIModel) return false
        if (!super.equals(other)) return false

        if (roomId != other.roomId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null room id hashes as 0, and two null ids count as equal.
        result = 31 * result + (roomId?.hashCode() ?: 0)
        return result
    }
}
