/*
 * The scene pages' answer to a React Native caller: success or failure with the values to hand back.
 */
package com.calverex.smart.scene.business.service

interface Callback {
    fun success(vararg args: Any?)

    fun failure(vararg args: Any?)
}
