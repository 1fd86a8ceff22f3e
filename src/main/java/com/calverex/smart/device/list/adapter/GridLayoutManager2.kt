/*
 * Grid layout manager that catches any exception thrown while laying out children, logs its
 * message under the HomeSpan2 tag and prints the stack trace instead of letting it propagate.
 */
package com.calverex.smart.device.list.adapter

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L

internal class GridLayoutManager2(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (ex: Exception) {
            L.e("HomeSpan2", ex.message)
            ex.printStackTrace()
        }
    }
}
