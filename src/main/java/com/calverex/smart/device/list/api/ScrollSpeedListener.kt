/* Told when the device list scrolls fast (images wait) and slows again. */
package com.calverex.smart.device.list.api

interface ScrollSpeedListener {
    fun onScrollFast()

    fun onScrollSlow()
}
