/*
 * Stand-in for the scene SDK's call result wrapper: the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.smart.scene.model.result

class Result<out T>
