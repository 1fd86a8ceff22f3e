/*
 * Scrolls the home device list back to its top (the room pager hands this on to its host).
 */
package com.calverex.smart.device.list

interface IScroller {
    fun scroll2Top(shouldCheck: Boolean)
}
