package com.calverex.smart.homepage.mask

/** Something with a place in the guides' order, the lowest first. */
interface OrderGetter {
    fun order(): Int
}
