/*
 * A ViewGroup that stacks every visible child at the top-left, offset only by its own margins, and
 * takes the height of its tallest child. Children with MATCH_PARENT height are measured in two
 * passes when the parent height is not exact. Other children are measured first to find the
 * tallest one, and the deferred children are then forced to exactly that height. Children always
 * carry MarginLayoutParams, which default to MATCH_PARENT in both directions.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

class SmallCardShellLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Holds the MATCH_PARENT children deferred to the second pass. The list is reused and cleared
     * at the start of each onMeasure.
     */
    private val matchViews by lazy {
        ArrayList<View>()
    }

    /**
     * Only MarginLayoutParams pass this check, and ViewGroup converts anything else through
     * generateLayoutParams(p) when a child is added. That keeps the casts in onMeasure and
     * onLayout valid.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        matchViews.clear()
        for (i in 0 until childCount) {
            val childV = getChildAt(i)
            val margins = childV.layoutParams as MarginLayoutParams
            if (childV.visibility == GONE) continue

            if (childV.layoutParams.height == LayoutParams.MATCH_PARENT) {
                //高度未确定时先记录，待最大高度算出后再测量
                if(heightSize <= 0 || heightMode != MeasureSpec.EXACTLY) {
                    matchViews += childV
                }else {
                    // The width is the parent's spec size minus horizontal margins. A WRAP_CONTENT
                    // width caps it with AT_MOST; any other width keeps the parent's width mode.
                    val childWidth = MeasureSpec.getSize(widthMeasureSpec) - margins.leftMargin - margins.rightMargin
                    val childHeight = heightSize - margins.topMargin - margins.bottomMargin
                    val childWidthSpec = when(margins.width) {
                        LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST)
                        else -> MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.getMode(widthMeasureSpec))
                    }
                    // Example: an exact parent height of 200 px with 8 px top and bottom margins
                    // caps the child at 184 px.
                    val childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST)
                    childV.measure(childWidthSpec, childHeightSpec)
                    // MATCH_PARENT children measured in this pass count toward maxHeight, but
                    // deferred ones do not.
                    maxHeight = max(maxHeight, childV.measuredHeight + margins.topMargin + margins.bottomMargin)
                }
            }else {
                // A fixed pixel height is measured EXACTLY at that value, whatever the parent's
                // height mode.
                if (childV.layoutParams.height > 0) {
                    val childWidth = MeasureSpec.getSize(widthMeasureSpec) - margins.leftMargin - margins.rightMargin
                    val childHeight = childV.layoutParams.height
                    val childSp = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.getMode(widthMeasureSpec))
                    val childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                    childV.measure(childSp, childHeightSpec)
                } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                    val childWidth = MeasureSpec.getSize(widthMeasureSpec) - margins.leftMargin - margins.rightMargin
                    val childWidthSpec = when(margins.width) {
                        LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST)
                        else -> MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.getMode(widthMeasureSpec))
                    }
                    // With no height limit from the parent, the child gets an AT_MOST cap of 9999
                    // px.
                    val childHeightSpec = MeasureSpec.makeMeasureSpec(9999, MeasureSpec.AT_MOST)
                    childV.measure(childWidthSpec, childHeightSpec)
                } else {
                    // This branch covers a height of 0 or WRAP_CONTENT under an EXACTLY or AT_MOST
                    // parent. The child is capped at the parent size minus vertical margins.
                    val childWidth = MeasureSpec.getSize(widthMeasureSpec) - margins.leftMargin - margins.rightMargin
                    val childHeight = heightSize - margins.topMargin - margins.bottomMargin
                    val childWidthSpec = when(margins.width) {
                        LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST)
                        else -> MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.getMode(widthMeasureSpec))
                    }
                    val childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST)
                    childV.measure(childWidthSpec, childHeightSpec)
                }
                // Each non-MATCH_PARENT child, with its vertical margins, is compared against the
                // tallest height so far.
                maxHeight = max(maxHeight, childV.measuredHeight + margins.topMargin + margins.bottomMargin)
            }
        }

        matchViews.forEach {
            // Deferred children receive the parent's width spec unchanged and exactly maxHeight.
            // If no other child was measured, maxHeight stays 0.
            it.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY))
        }

        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Wrapping maxHeight in an EXACTLY spec makes getDefaultSize return it, so the incoming
        // height spec never sets the final height. The width is the spec size, or the suggested
        // minimum only when the spec is UNSPECIFIED.
        val height = getDefaultSize(suggestedMinimumHeight, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY))
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val childV = getChildAt(i)
            if (childV.visibility == GONE) continue
            val lp = childV.layoutParams as MarginLayoutParams
            // Children overlap, since each one is placed at its own top and left margins
            // regardless of l, t or the parent's padding.
            val left = lp.leftMargin
            val top = lp.topMargin
            val right = left + childV.measuredWidth
            val bottom = top + childV.measuredHeight
            childV.layout(left, top, right, bottom)
        }
    }

    /**
     * Converts params of another type when a child is added: width and height are copied and the
     * margins start at zero.
     */
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }
}
