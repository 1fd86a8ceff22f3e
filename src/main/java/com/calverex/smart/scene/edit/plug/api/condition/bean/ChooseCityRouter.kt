/*
 * Route arguments: an optional map of extra info, null by default.
 */
package com.calverex.smart.scene.edit.plug.api.condition.bean

data class ChooseCityRouter(
    val extraInfo: Map<String, Any>? = null
)
