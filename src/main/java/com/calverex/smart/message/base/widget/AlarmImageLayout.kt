/*
 * A RelativeLayout that, on screens shown as a normal pad, derives a 16:9 width from an exact
 * height; in all other cases it measures normally.
 */
package com.calverex.smart.message.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.calverex.basic.split.LargeScreen

class AlarmImageLayout : RelativeLayout {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Lazy, so it is read once on the first measure and stays fixed for this view afterwards.
     */
    private val pad: Boolean by lazy {
        LargeScreen.showAsNormalPad(context)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        if (pad && heightSpecMode == MeasureSpec.EXACTLY) {
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            // Example: an exact height of 540 px gives a width of 960 px, and any fraction is
            // dropped by toInt.
            val width = (heightSize * 16f / 9f).toInt()
            val newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            super.onMeasure(newWidthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
