/*
 * Stand-in for the scene SDK's device kinds of a scene action: the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.smart.scene.model.constant

enum class DeviceType {
    COMMON_DEVICE
}
