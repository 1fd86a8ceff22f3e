/*
 * Shows the content as one vertical RecyclerView whose ConcatAdapter joins all content adapters
 * into a single list, with padding from a decoration built from the template's container config;
 * scrollToTop animates back to the first item.
 */
package com.calverex.smart.dpcore.container

import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.container.base.ViewDPCContainer
import com.calverex.smart.dpcore.view.PaddingItemDecoration

/**
 * 单列表容器
 */
class ListContainer : ViewDPCContainer() {
    override fun initContentLayout(): View {
        val contentAdapters = getContentAdapters(mContentProvider)

        // mContext must be set before this runs; the !! throws if it is null.
        val listContainer = RecyclerView(mContext!!).apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(mContext)
        }
        val concatAdapter = ConcatAdapter(contentAdapters)
        listContainer.addItemDecoration(PaddingItemDecoration(
            mDSLTemplate?.container?.config,
            concatAdapter,
            mContentProvider,
            providerConfigMap
        ))
        listContainer.adapter = concatAdapter
        bindContentListToConcat(mContentProvider, listContainer)
        return listContainer
    }

    override fun scrollToTop() {
        val listContainer = contentView as? RecyclerView
        // Elvis binds tighter than >, so a missing list, a missing adapter or zero items skips
        // scrolling.
        if (listContainer?.adapter?.itemCount ?: 0 > 0) {
            (listContainer?.layoutManager as? LinearLayoutManager)?.apply {
                smoothScrollToPosition(listContainer, null, 0)
            }
        }
    }
}
