/*
 * The home page's container: one page a content provider, side by side in a ViewPager2, each page
 * a list of its provider's rows; scrollToTop goes back to the first page.
 */
package com.calverex.smart.dpcore.container

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.dpcore.container.base.ViewDPCContainer

/**
 * Each content provider becomes one page of a ViewPager2, and each page is its own RecyclerView of
 * that provider's adapters.
 */
class HomeViewPage2Container : ViewDPCContainer() {
    override fun initContentLayout(): View {
        // A snapshot of the providers, so the page count is fixed when the layout is built.
        val providers = ArrayList(mContentProvider)
        // Throws if the container has no context yet.
        val pager = ViewPager2(mContext!!)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val page = RecyclerView(parent.context).apply {
                    layoutManager = LinearLayoutManager(parent.context)
                    // ViewPager2 requires each page to fill it; pages that do not match the
                    // parent's size make it throw.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                return object : RecyclerView.ViewHolder(page) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val page = holder.itemView as RecyclerView
                val provider = providers[position]
                // Each bind wraps the provider's adapters in a new ConcatAdapter, so a recycled
                // page is fully rebuilt for its new position.
                page.adapter = ConcatAdapter(getContentAdapters(listOf(provider)))
                bindContentListToConcat(listOf(provider), page)
            }

            override fun getItemCount(): Int = providers.size
        }
        return pager
    }

    /**
     * Does nothing when the content view is not a ViewPager2.
     */
    override fun scrollToTop() {
        (contentView as? ViewPager2)?.currentItem = 0
    }
}
