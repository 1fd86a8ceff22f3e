/*
 * Route arguments: an optional device id and an optional index, both null by default.
 */
package com.calverex.smart.scene.edit.plug.api.condition.bean

data class LockMemberRouter(
    val deviceId: String? = null,
    val index: Int? = null
)
