/*
 * Gathers drawables in the order added and wraps them in a TransitionDrawable whose layers follow
 * that order.
 */
package com.calverex.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

class TransitionDrawableBuilder : DrawableWrapperBuilder<TransitionDrawableBuilder>() {
    private val mDrawableList = ArrayList<Drawable>()

    fun addDrawable(drawable: Drawable): TransitionDrawableBuilder {
        mDrawableList.add(drawable)

        return this
    }

    override fun build(): TransitionDrawable {
        // The list is never cleared, so later adds accumulate into every following build.
        return TransitionDrawable(mDrawableList.toTypedArray())
    }
}
