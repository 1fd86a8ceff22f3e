/*
 * Stand-in for the scene SDK's condition style constants (a trigger condition): the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.smart.scene.model.constant

const val CONDITION_STYLE_TRIGGER = 1
