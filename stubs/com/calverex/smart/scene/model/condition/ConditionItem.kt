/*
 * Stand-in for the scene SDK's condition list item: the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.smart.scene.model.condition

class ConditionItem
