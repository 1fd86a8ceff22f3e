/*
 * The spacing of a list container's rows: the container node's "padding" (dp) on both sides of
 * every row, and a content node's "marginTop" (dp) above its provider's first row.
 */
package com.calverex.smart.dpcore.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

class PaddingItemDecoration(
    private val config: JSONObject?,
    private val concatAdapter: ConcatAdapter,
    private val providers: List<AbstractDPCProvider>,
    private val providerConfigMap: Map<AbstractDPCProvider, DSLTemplate.Config>
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val padding = ((config?.getIntValue("padding") ?: 0) * density).toInt()
        outRect.left = padding
        outRect.right = padding
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val local = concatAdapter.getWrappedAdapterAndPosition(position)
        if (local.second != 0) return
        val provider = providers.firstOrNull { it.adapter === local.first } ?: return
        outRect.top = ((providerConfigMap[provider]?.config?.getIntValue("marginTop") ?: 0) * density).toInt()
    }
}
