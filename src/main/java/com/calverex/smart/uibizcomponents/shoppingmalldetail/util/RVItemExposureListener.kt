/*
 * Follows which items of a list have been on screen: after each layout and each scroll that comes
 * to rest, every newly visible position is told (onExposure), then the new ones together
 * (onUpload); positions the upload took are not told again.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.util

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Registers itself in the constructor, so creating an instance is enough to start tracking the
 * given list.
 */
class RVItemExposureListener(
    private val recyclerView: RecyclerView,
    private val listener: IOnExposureListener
) : RecyclerView.OnScrollListener() {

    interface IOnExposureListener {
        fun onExposure(position: Int)

        fun onUpload(expourseIndex: MutableList<Int>?): Boolean
    }

    /**
     * Holds only the positions whose upload the listener accepted; only these are filtered out of
     * later checks.
     */
    private val uploaded = mutableSetOf<Int>()

    /**
     * Kept in a field so this same instance can be removed and added again on attach and detach.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { check() }

    init {
        recyclerView.addOnScrollListener(this)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // The tree observer can change once the view is attached, so removing before adding
            // leaves one registration on the current observer.
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only a scroll that has come to rest triggers a check; dragging and settling frames are
        // skipped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            check()
        }
    }

    private fun check() {
        // Works with LinearLayoutManager and its subclasses such as GridLayoutManager; any other
        // manager, or none, makes the check do nothing.
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        // NO_POSITION comes back when no item is visible, such as with an empty list.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return
        // Example: if positions 2..5 are visible and 3 was uploaded, fresh is [2, 4, 5].
        val fresh = (first..last).filterNot { it in uploaded }.toMutableList()
        if (fresh.isEmpty()) return
        // Every fresh position is told before the upload; if onUpload returns false, none are
        // recorded, so the same positions are told again at the next layout or idle scroll.
        fresh.forEach { listener.onExposure(it) }
        if (listener.onUpload(fresh)) {
            uploaded.addAll(fresh)
        }
    }
}
