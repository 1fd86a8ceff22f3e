/*
 * Carries a nullable device identifier and a flag that marks a group.
 */
package com.calverex.smart.scene.edit.plug.api.device.bean

data class SceneDeviceData(
    val identifier: String?,
    val isGroup: Boolean,
)
