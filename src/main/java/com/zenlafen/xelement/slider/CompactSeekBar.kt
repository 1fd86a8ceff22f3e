/*
 * A seek bar whose height can be pinned to a fixed pixel value, while the width still follows the
 * parent's spec.
 */
package com.zenlafen.xelement.slider

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * When [desiredHeight] > 0, the bar is measured at exactly that height.
 */
class CompactSeekBar(context: Context) : AppCompatSeekBar(context) {
    var desiredHeight: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, desiredHeight 40 measures with EXACTLY 40 whatever the incoming height
        // mode. Zero or a negative value keeps the parent's height spec.
        if (desiredHeight > 0) {
            val heightSpec = View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
