/*
 * Colors and alpha chosen by SwitchProps.buildVisualState for one control state.
 */
package com.zenlafen.xelement.xswitch

data class SwitchVisualState(
    val trackColor: Int,
    val thumbColor: Int,
    val borderColor: Int,
    val checkmarkColor: Int,
    val disabledAlpha: Float
)
