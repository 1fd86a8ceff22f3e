/*
 * LinearLayout whose layout height must be MATCH_PARENT, or measuring throws. It fills at least
 * the height its parent offers, while taller content keeps its own height.
 */
package com.calverex.smart.device.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class HomePageEmptyViewContainer : LinearLayout  {
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?) : this(context, null, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The first pass under a 9999 AT_MOST cap gets the content height. If that is below the
     * offered size, a second pass uses the original spec. With an EXACTLY 800 spec, content of 300
     * ends at 800, and content of 1200 stays 1200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val layoutParams = layoutParams
        //必须是高度自适应模式(嵌套到 RecyclerView 中占满父控件高度)
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            throw IllegalArgumentException("")
        }

        // First measure the content with a large AT_MOST height limit
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                9999,
                View.MeasureSpec.AT_MOST
            )
        )

        // If the content is shorter than the available height, measure again with the
        // original spec so the container fills it.
        if (measuredHeight < View.MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
