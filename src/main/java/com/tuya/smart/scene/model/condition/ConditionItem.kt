/*
 * A kind of scene condition that the scene's construct guide offers: its type, and the string ids
 * of its name and hint and the drawable id of its icon, which its row shows.
 */
package com.tuya.smart.scene.model.condition

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ConditionItem(
    val type: Int,
    @StringRes val conditionName: Int,
    @StringRes val conditionHint: Int,
    @DrawableRes val conditionIcon: Int,
)
