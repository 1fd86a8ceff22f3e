/*
 * Draws a small oval guide dot on one cell of a ThingTabs strip, pinned to the top-right corner of
 * that cell's title area, and hides it again. Each tab keeps a DotState in a view tag, shared by
 * showDot and hideDot, holding the requested positions and any pending layout listener per
 * position. showDot tries to draw at once. If the cell or title is not ready, it registers one
 * global layout listener that retries on each layout pass until it succeeds or gives up. Each dot
 * view is cached as a tag on its cell, so later shows only change visibility.
 */
package com.calverex.smart.uibizcomponents.scenesTab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.widget.ThingTabs

/**
 * 为ThingSceneScenesTab 提供引导红点能力，依赖ThingTabs暴露的tab布局
 */
object SceneTabGuideDotHelper {

    private const val DOT_SIZE_DP = 8
    /**
     * A negative value lifts the dot above the title's top edge, e.g. by 3px at density 3.
     */
    private const val DOT_OFFSET_TOP_DP = -1
    private const val DOT_OFFSET_RIGHT_DP = 0
    /**
     * A deferred listener calls tryShowDot on attempts 0 through 10, so at most 11 layout passes,
     * then removes itself whether or not it succeeded.
     */
    private const val MAX_DEFER_ATTEMPTS = 10

    fun showDot(tab: ThingTabs?, position: Int) {
        tab ?: return
        val state = getState(tab)
        // 记住请求位置，防止未来 layout 完成后丢失
        state.requestedPositions.add(position)
        // 尝试显示，如果成功则结束
        if (tryShowDot(tab, position)) return
        // 如果已经注册了，则不需要重复
        if (state.pendingListeners.containsKey(position)) return

        // Each listener captures its own counter, so every position has its own retry budget.
        var attempts = 0
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A detached tab may get no more layout passes, so the listener is dropped rather
                // than left registered.
                if (!tab.isAttachedToWindow) {
                    removePendingListener(tab, state, position)
                    return
                }
                if (tryShowDot(tab, position) || attempts >= MAX_DEFER_ATTEMPTS) {
                    removePendingListener(tab, state, position)
                    return
                }
                attempts++
            }
        }
        // The listener is stored before it is registered, so hideDot can cancel it through
        // removePendingListener before any layout pass runs.
        state.pendingListeners[position] = listener
        tab.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun hideDot(tab: ThingTabs?, position: Int) {
        tab ?: return
        val state = getState(tab)
        state.requestedPositions.remove(position)
        removePendingListener(tab, state, position)
        // Hiding keeps the cached dot view in the cell, and does nothing if the cell or its dot
        // does not exist yet.
        val cell = findCell(tab, position) ?: return
        (cell.getTag(R.id.ui_biz_scene_tab_custom_dot_tag) as? View)?.visibility = View.INVISIBLE
    }

    /**
     * Returns true only when a dot is visible for this position; false tells the caller to retry
     * after layout.
     */
    private fun tryShowDot(tab: ThingTabs, position: Int): Boolean {
        val cell = findCell(tab, position) ?: return false
        (cell.getTag(R.id.ui_biz_scene_tab_custom_dot_tag) as? View)?.let {
            it.visibility = View.VISIBLE
            return true
        }

        // Without the title container there is nothing to anchor to, so no dot is created and a
        // later retry may still succeed.
        val titleContainer = cell.findViewById<View>(com.calverex.smart.baseuicomponents.R.id.ll_top) ?: return false
        val density = cell.context.resources.displayMetrics.density
        // At density 3 the dot is 24px square.
        val size = (DOT_SIZE_DP * density).toInt()
        val offsetTop = DOT_OFFSET_TOP_DP * density
        val offsetRight = DOT_OFFSET_RIGHT_DP * density

        val dot = createDot(cell.context)
        // The tag is set before positioning, so every later call returns early through the cached
        // branch and never adds a second dot or listener.
        cell.setTag(R.id.ui_biz_scene_tab_custom_dot_tag, dot)
        val layoutParams = RelativeLayout.LayoutParams(size, size).apply {
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
        cell.addView(dot, layoutParams)
        // The dot sits outside the title bounds and may reach past the cell, so clipping is turned
        // off on the cell and its parent to keep it visible.
        var ensureClipChildren = { view: ViewGroup? ->
            view?.clipChildren = false
            view?.clipToPadding = false
        }
        ensureClipChildren(cell)
        ensureClipChildren(cell.parent as? ViewGroup)

        // 将红点对齐到标题区域的右上角
        fun updatePosition() {
            // Before the title is measured, the layout-change listener added below calls this
            // again.
            if (titleContainer.width <= 0) return
            // Title edges are relative to its parent, so the parent's offset is added. With parent
            // left 10, title right 40, parent top 4, title top 6 and density 3, the dot corner
            // lands at (50, 7).
            val left = (titleContainer.parent as? View)?.left ?: 0
            val right = left + titleContainer.right
            val top = (titleContainer.parent as? View)?.top ?: 0
            val bottom = top + titleContainer.top
            val cellX = right + offsetRight
            val cellY = bottom + offsetTop
            // ALIGN_PARENT_LEFT and ALIGN_PARENT_TOP place the dot at the padding edge, so padding
            // is subtracted to land on the computed cell coordinate.
            dot.translationX = cellX - cell.paddingLeft
            dot.translationY = cellY - cell.paddingTop
        }

        updatePosition()
        titleContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updatePosition() }
        return true
    }

    private fun createDot(context: Context): View {
        val color = ContextCompat.getColor(context, R.color.ui_biz_scene_tab_guide_dot)
        return View(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
            }.also {
                (it as GradientDrawable).setColor(color)
            }
        }
    }

    /**
     * Cells are the children of ll_tabParent in tab order. An out-of-range position or a child
     * that is not a ViewGroup yields null.
     */
    private fun findCell(tab: ThingTabs?, position: Int): ViewGroup? {
        val root = tab?.findViewById<ViewGroup>(com.calverex.smart.baseuicomponents.R.id.ll_tabParent) ?: return null
        return if (position in 0 until root.childCount) {
            root.getChildAt(position) as? ViewGroup
        } else null
    }

    /**
     * The state is created once per tab and then reused through the tag.
     */
    private fun getState(tab: ThingTabs): DotState {
        return (tab.getTag(R.id.ui_biz_scene_tab_dot_state_tag) as? DotState)
            ?: DotState().also { tab.setTag(R.id.ui_biz_scene_tab_dot_state_tag, it) }
    }

    private fun removePendingListener(tab: ThingTabs, state: DotState, position: Int) {
        // Removing from the map first makes repeated calls harmless, since only a listener that is
        // still stored is unregistered.
        state.pendingListeners.remove(position)?.let { tab.viewTreeObserver.removeOnGlobalLayoutListener(it) }
    }

    class DotState {
        val requestedPositions = mutableSetOf<Int>()
        val pendingListeners = mutableMapOf<Int, ViewTreeObserver.OnGlobalLayoutListener>()
    }
}
