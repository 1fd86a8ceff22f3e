/*
 * Stand-in for the scene SDK's room tag bean of the scene lists: the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.smart.scene.model

class RoomTag
