/*
 * The com/tuya loading page's tips marquee: one tip at a time, flipping on to the next every
 * interval while it plays.
 */
package com.tuya.smart.activator.search.result.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import android.widget.ViewFlipper

class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    fun setTexts(texts: List<String>, interval: Int) {
        removeAllViews()
        texts.forEach { text ->
            addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
            })
        }
        flipInterval = interval
    }

    fun startPlay() {
        if (childCount > 1) startFlipping()
    }

    fun stopPlay() = stopFlipping()
}
