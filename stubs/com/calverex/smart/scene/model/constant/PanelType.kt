/*
 * Stand-in for the scene SDK's panel kinds of a local scene: the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.smart.scene.model.constant

enum class PanelType
