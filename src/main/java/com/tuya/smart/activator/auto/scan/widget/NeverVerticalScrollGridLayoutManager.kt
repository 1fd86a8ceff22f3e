/*
 * A grid layout manager that lays out items in spans but never scrolls vertically.
 */
package com.tuya.smart.activator.auto.scan.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 不允许垂直滚动的GridLayoutManager
 */
class  NeverVerticalScrollGridLayoutManager : GridLayoutManager{

    constructor(context: Context, spanCount: Int) : super(context, spanCount)

    /**
     * Returning false means the RecyclerView never scrolls vertically itself.
     */
    override fun canScrollVertically(): Boolean {
        // 直接禁止垂直滑动
        return false
    }
}
