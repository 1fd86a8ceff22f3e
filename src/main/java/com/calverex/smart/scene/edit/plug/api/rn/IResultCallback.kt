/*
 * The scene plug's result callback: the scene SDK's one.
 */
package com.calverex.smart.scene.edit.plug.api.rn

typealias IResultCallback<T> = com.calverex.smart.scene.api.IResultCallback<T>
