/*
 * Stand-in for the scene SDK's action list item: the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.smart.scene.model.action

class ActionItem
