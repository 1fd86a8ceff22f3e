/* Moves the room pager to a page. */
package com.calverex.smart.device.list

fun interface Switcher {
    fun switchTo(position: Int)
}
