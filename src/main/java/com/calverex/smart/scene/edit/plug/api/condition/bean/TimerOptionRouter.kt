/*
 * Route arguments that pair a loops string with an integer type, both required.
 */
package com.calverex.smart.scene.edit.plug.api.condition.bean

data class TimerOptionRouter(
    val loops: String,
    val type: Int
)
