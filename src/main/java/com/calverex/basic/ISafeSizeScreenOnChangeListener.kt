/*
 * Told when the window's safe area changes size (a pad turned, a split window resized), with the
 * window's size and its safe area's, in pixels.
 */
package com.calverex.basic

interface ISafeSizeScreenOnChangeListener {
    fun onSafeSizeScreenChange(size: IntArray, size2: IntArray)
}
