/*
 * Shorthand setters for View visibility, enabled state and selection.
 */
package com.calverex.smart.album.extend

import android.view.View

inline fun View.gone() {
    this.visibility = View.GONE
}

inline fun View.visible() {
    this.visibility = View.VISIBLE
}

inline fun View.invisible() {
    this.visibility = View.INVISIBLE
}

inline fun View.visibleOrGone(isVisible: Boolean) {
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}

inline fun View.visibleOrInvisible(isVisible: Boolean) {
    this.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

/**
 * A disabled view is drawn at half opacity, and enabling it restores full opacity.
 */
inline fun View.enableWithGray(enable: Boolean) {
    this.isEnabled = enable
    this.alpha = if (enable) 1.0f else 0.5f
}

/**
 * Flips isSelected on each call.
 */
inline fun View.selectReverse() {
    this.isSelected = !isSelected
}

/**
 * Only VISIBLE counts; INVISIBLE and GONE both read as false.
 */
inline val View.isVisible: Boolean
    get() = visibility == View.VISIBLE
