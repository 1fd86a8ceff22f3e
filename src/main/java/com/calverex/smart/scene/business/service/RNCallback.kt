/*
 * A Callback that wraps the caller's own one and knows whether the page was entered from React Native.
 */
package com.calverex.smart.scene.business.service

interface RNCallback : Callback {
    fun getActual(): Callback

    fun isEnterFromRN(): Boolean
}
