/*
 * A builder of one drawable that wraps others; each subclass builds its kind.
 */
package com.calverex.smart.drawable.builder

import android.graphics.drawable.Drawable

abstract class DrawableWrapperBuilder<T : DrawableWrapperBuilder<T>> {
    abstract fun build(): Drawable
}
