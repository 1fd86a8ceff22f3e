/*
 * Route arguments: an optional index and an optional source string, both null by default.
 */
package com.calverex.smart.scene.edit.plug.api.condition.bean

data class GeofencingModeRouter(
    val index: Int? = null,
    val source: String? = null // router 参数
)
