/*
 * Builds a LayerDrawable: each add starts a layer, and inset, width and height set the last one.
 */
package com.calverex.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

class LayerDrawableBuilder {
    /**
     * Insets are left, top, right and bottom, all 0 unless inset is called; width and height stay
     * -1, which setLayerSize takes as the drawable's intrinsic size.
     */
    private class Layer(val drawable: Drawable) {
        val insets = IntArray(4)
        var width = -1
        var height = -1
    }

    private val layers = ArrayList<Layer>()

    fun add(drawable: Drawable) = apply { layers.add(Layer(drawable)) }

    /**
     * Before any add, last() throws NoSuchElementException, and so do width and height.
     */
    fun inset(left: Int, top: Int, right: Int, bottom: Int) = apply {
        intArrayOf(left, top, right, bottom).copyInto(layers.last().insets)
    }

    fun width(width: Int) = apply { layers.last().width = width }

    fun height(height: Int) = apply { layers.last().height = height }

    fun build(): Drawable {
        // Layers keep their add order, so index i below names the same layer, and the first one
        // added is drawn at the bottom.
        val drawable = LayerDrawable(layers.map { it.drawable }.toTypedArray())
        layers.forEachIndexed { i, layer ->
            drawable.setLayerInset(i, layer.insets[0], layer.insets[1], layer.insets[2], layer.insets[3])
            drawable.setLayerSize(i, layer.width, layer.height)
        }
        return drawable
    }
}
