/*
 * Builds a StateListDrawable from a drawable for each of the normal, pressed and selected states;
 * pressed and selected come before normal, which matches any state.
 */
package com.calverex.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

class StateListDrawableBuilder {
    private var normal: Drawable? = null
    private var pressed: Drawable? = null
    private var selected: Drawable? = null

    fun normal(drawable: Drawable) = apply { normal = drawable }

    fun pressed(drawable: Drawable) = apply { pressed = drawable }

    fun selected(drawable: Drawable) = apply { selected = drawable }

    fun build(): StateListDrawable {
        val list = StateListDrawable()
        pressed?.let { list.addState(intArrayOf(android.R.attr.state_pressed), it) }
        selected?.let { list.addState(intArrayOf(android.R.attr.state_selected), it) }
        normal?.let { list.addState(intArrayOf(), it) }
        return list
    }
}
