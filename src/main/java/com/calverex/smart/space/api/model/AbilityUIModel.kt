package com.calverex.smart.space.api.model

import java.io.Serializable

/**
 * One ability of a space (a device function shown on a card), by its instance id.
 */
data class AbilityUIModel(var instanceId: String? = null, var name: String? = null) : Serializable {

    /** A copy that shares no mutable state with this one (its fields are immutable strings). */
    fun deepCopy(): AbilityUIModel = copy()
}
