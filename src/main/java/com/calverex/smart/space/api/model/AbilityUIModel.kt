package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.DataTypeSpec
import java.io.Serializable

/**
 * One ability of a space (a device function shown on a card), by its instance id.
 */
data class AbilityUIModel @JvmOverloads constructor(
    var instanceId: String? = null,
    var name: String? = null,
    /** The ability's current value (a display row's value: an enum key, a number), its unit text and kind. */
    var abilityValue: Any? = null,
    var abilityUnitValue: String? = null,
    var dataTypeSpec: DataTypeSpec? = null,
    /** How the ability shows: its icon, and an enum's entries (key, icon, text). */
    var viewData: AbilityViewData? = null
) : Serializable {

    /** A copy that shares no mutable state with this one (its fields are immutable strings). */
    fun deepCopy(): AbilityUIModel = copy()
}
