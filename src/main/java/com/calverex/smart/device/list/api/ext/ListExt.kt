/* The item at a position of a list, or null outside it. */
package com.calverex.smart.device.list.api.ext

fun <T> List<T>.safeGetFromList(position: Int): T? = getOrNull(position)
