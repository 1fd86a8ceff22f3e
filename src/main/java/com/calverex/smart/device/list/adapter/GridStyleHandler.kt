/*
 * The grid style (TYPE_MULTI): device cards two to a row, other rows across it (SpanResolver).
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.RecyclerView

internal class GridStyleHandler(pool: RecyclerView.RecycledViewPool) : LinearStyleHandler(pool) {
    override fun name() = "TYPE_MULTI"

    override fun value() = 1

    override fun layoutManager(recyclerView: RecyclerView): RecyclerView.LayoutManager =
        GridLayoutManager2(recyclerView.context, 2).apply { spanSizeLookup = SpanResolver(recyclerView, this) }
}
