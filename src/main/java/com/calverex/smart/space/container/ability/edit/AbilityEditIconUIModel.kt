package com.calverex.smart.space.container.ability.edit

/** An icon the ability edit page offers (written from AbilityEditViewModel): its glyph name, the text that draws it, and whether it is chosen. */
data class AbilityEditIconUIModel(
    val isSelected: Boolean,
    val name: String,
    val drawable: String
)
