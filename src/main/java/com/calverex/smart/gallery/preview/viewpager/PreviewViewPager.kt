/*
 * Extends ViewPager so that multi-pointer touches still reach the pager's own intercept logic
 * after a child has disallowed interception, and so that setting item 0 while already on page 0
 * still reports onPageSelected(0). requestDisallowInterceptTouchEvent records the last flag, which
 * dispatchTouchEvent reads and briefly clears.
 */
package com.calverex.smart.gallery.preview.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class PreviewViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)

    private var mIsDisallowIntercept = false
    /**
     * Holds only the most recently added listener, which alone gets the page-0 reselect callback.
     */
    var listener: OnPageChangeListener? = null

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        super.addOnPageChangeListener(listener)
        this.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.pointerCount > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false)
            // The flag is restored after dispatch, so the child's request still holds for later
            // single-pointer events.
            return super.dispatchTouchEvent(ev).also {
                requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        mIsDisallowIntercept = disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun setCurrentItem(item: Int) {
        // Captured before the super call, since that call updates the current item.
        val isFirstPage = super.getCurrentItem() == 0 && item == 0
        super.setCurrentItem(item)
        if (isFirstPage) {
            listener?.let {
                it.onPageSelected(0)
            }
        }
    }

    /**
     * Unlike the one-argument overload, this one never reports the page-0 reselect.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

}
