/*
 * Stand-in for the scene SDK's device choice parameters: the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.smart.scene.model.device

class DeviceChooseParams
