/*
 * Shows guide overlays one at a time in priority order. Builder or join wraps each GuideView with
 * a Priority, drops duplicates that share a priority and target view, and attaches one shared
 * positive-click callback. start goes back to the first page, and next shows the first page whose
 * target Helper has not marked as shown, skipping pages already shown. Each positive click moves
 * the index forward and calls next again. stop, or running out of pages, sets stopped, which
 * blocks any further advancing.
 */
package com.calverex.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.calverex.smart.android.common.utils.L

/**
 * The core class of the whole guide mask.
 */
class GuideMaskLayer : GuideMaskController {

    /**
     * Builder fills this list sorted by ascending Priority.order, but join appends at the end
     * without sorting again.
     */
    private var list: MutableList<PriorityGuideView> = arrayListOf()

    /**
     * Position of the page being shown or checked; it only grows until start resets it to 0.
     */
    private var index = 0

    /**
     * Once true, next and the click callback do nothing until start clears it.
     */
    var stopped = false

    private val count: Int
        get() {
            return list.size
        }

    /**
     * With 3 pages and index 2, (2 + 1) < 3 is false, so the last page has no next page.
     */
    private fun hasNextPage(): Boolean {
        return list.isNotEmpty() && (index + 1) < count
    }

    /**
     * equals compares only hash codes, so two entries with the same priority and the same target
     * view count as duplicates even when their GuideView instances differ.
     */
    data class PriorityGuideView(val priority: Priority, val maskView: GuideView) : Comparable<PriorityGuideView> {
        override fun equals(other: Any?): Boolean {
            L.d(TAG, "PriorityGuideView equals invoke.")
            return other != null && this.hashCode() == other.hashCode()
        }

        override fun hashCode(): Int {
            L.d(TAG, "PriorityGuideView hashCode invoke.")
            return priority.hashCode() + maskView.targetView.hashCode()
        }

        override fun compareTo(other: PriorityGuideView): Int {
            L.d(TAG, "PriorityGuideView compareTo invoke.")
            // Ordering uses only order, so ENERGY(0) sorts before IOT_PREVIEW(4). Entries with
            // equal priority keep their relative order from the set.
            return priority.order().compareTo(other.priority.order())
        }
    }

    /**
     * Shows the page at index, or recurses past pages already shown. When no page is left, it ends
     * the sequence.
     */
    private fun next() {
        if (stopped) { return }
        L.v(TAG, "Next, current index: $index, count: $count, list: $list, GuideMaskLayer: $this")

        if (list.isNotEmpty() && index < count) {
            val current = list[index]
            val currentView = current.maskView
            val context = currentView.context

            if (!Helper.hasShown(context, currentView.targetView)) {
                // Returns right after showing the page; advancing resumes only from the
                // positive-click callback.
                currentView.show(this@GuideMaskLayer)
                return
            }

            L.d(
                TAG,
                "${currentView.targetView.tag}'s guideView already shown, " +
                    "automatically switch to show the next mask page."
            )

            if (hasNextPage()) {
                index++
                next()
                return
            }
        }

        // the loop end.
        stopped = true;
        L.w(TAG, "No corresponding guideView to show with latest index:{$index}, loop end.")
    }

    /**
     * An empty list ends the sequence at once without showing anything.
     */
    override fun start() {
        index = 0

        if (count == 0) {
            stopped = true
            return
        }

        stopped = false
        next()
    }

    /**
     * Hides only the current page and leaves index unchanged; a later start resets index to 0
     * anyway.
     */
    override fun stop() {
        L.v(TAG, "Stop, current index: $index, count: $count, list: $list, GuideMaskLayer: $this")
        stopped = true
        if (list.isNotEmpty() && index < count) {
            list[index].maskView.hide()
        }
    }


    override fun join(priority: Priority, maskView: GuideView): GuideMaskLayer {
        L.v(TAG, "Method:{join} is invoke.")
        val priorityGuideView = PriorityGuideView(priority, maskView)
        // contains uses the hash-based equals, so joining the same priority and target view a
        // second time is ignored.
        if (list.contains(priorityGuideView)) {
            L.w(TAG, "$priorityGuideView is already in list: $list, which anchor id is ${priorityGuideView.maskView.targetView.id}")
            return this
        }

        // The callback is attached before the page is added, so clicks on this page move the
        // sequence forward.
        priorityGuideView.maskView.addOnPositiveClickCallback(onMaskDismissListener)
        list.add(priorityGuideView)
        L.d(TAG, "Transfer $priorityGuideView into showing mask layer{ $this }'s list.")
        return this
    }

    /**
     * Shared by every page. A click on the last page changes neither index nor stopped.
     */
    private val onMaskDismissListener: GuideView.OnPositiveClickCallback =
        object : GuideView.OnPositiveClickCallback {
            override fun onGuideViewClicked(clickedView: View) {
                L.d(TAG, "onMaskDismissListener#onGuideViewClicked")
                if (!stopped) {
                    if (hasNextPage()) {
                        index++
                        next()
                    }
                }
            }
        }

    class Builder {

        /**
         * The HashSet drops duplicates that share the same priority plus target-view hash.
         */
        private val priorityGuideViewSet: MutableSet<PriorityGuideView> = hashSetOf()

        fun addGuideView(priority: Priority, maskView: GuideView): Builder {
            val priorityGuideView = PriorityGuideView(priority, maskView)
            if (priorityGuideViewSet.contains(priorityGuideView)) {
                L.w(TAG, "$priorityGuideView is already in set.")
                return this
            }

            priorityGuideViewSet.add(priorityGuideView)
            return this
        }

        fun build(): GuideMaskLayer {
            val layer = GuideMaskLayer()

            priorityGuideViewSet.forEach {
                it.maskView.addOnPositiveClickCallback(layer.onMaskDismissListener)
            }

            // Sorted ascending by order, for example SECURITY(1) before IPC(2) before
            // ADD_DEVICE_OR_SCENE(3).
            val sortedList: MutableList<PriorityGuideView> = priorityGuideViewSet.sorted().toMutableList()

            layer.list = sortedList

            return layer
        }

    }

    companion object {
        private val TAG: String = GuideMaskLayer::class.java.simpleName

        /**
         * Scans the direct children of the decor view for a GuideView whose tag is a
         * GuideMaskLayer, and the last match wins. ctx must be an Activity or the cast throws. It
         * returns null when the decor view is not a FrameLayout.
         */
        fun isShowingGuideMaskLayer(ctx: Context): GuideMaskLayer? {
            var guideMaskLayer: GuideMaskLayer? = null
            var rootView: ViewGroup? = (ctx as Activity).window.decorView as? FrameLayout
            if (null != rootView) {
                var childCount = rootView.childCount
                if (childCount > 0) { for (i in 0 until childCount) {
                    val child = rootView.getChildAt(i)
                    if (child is GuideView && child.tag is GuideMaskLayer) {
                        guideMaskLayer = child.tag as GuideMaskLayer
                        L.i(TAG, "Find showing guide mask layer: $guideMaskLayer in index: $i .")
                    }
                } }
            }

            return guideMaskLayer
        }
    }
}
