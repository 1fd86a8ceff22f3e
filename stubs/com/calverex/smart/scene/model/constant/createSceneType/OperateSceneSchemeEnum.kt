/*
 * Stand-in for the scene SDK's scene operation schemes: the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.smart.scene.model.constant.createSceneType

enum class OperateSceneSchemeEnum {
    SCHEMA_NORMAL
}
