/*
 * Shows a single ability as a value display on a large card. Equality needs the inherited
 * single-ability check to pass and the room ids to match, and the hash code combines both values
 * the same way.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

class SpaceLargeCardValueDisplaySpaceLayoutUIModel(
    val roomId: Long?,
    activity: AbilityUIModel,
) : SingleAbilitySpaceLayoutUIModel(activity) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardValueDisplaySpaceLayoutUIModel) return false
        if (!super.equals(other)) return false

        if (roomId != other.roomId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (roomId?.hashCode() ?: 0)
        return result
    }
}
