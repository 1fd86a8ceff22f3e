/*
 * The exposure service (the module table's AbsItemViewReporterService): a reporter per list that,
 * after it resumes and after each scroll comes to rest (each after its interval), tells its
 * callbacks the items wholly in sight, and counts the items its caller marks as exposed.
 */
package com.calverex.smart.widget.exposure

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.widget.exposure.api.AbsItemViewReporterService
import com.calverex.smart.widget.exposure.api.ItemViewReporterApi
import com.calverex.smart.widget.exposure.api.OnExposeCallback

/**
 * One main-thread Runnable does the scan and is the only thing ever posted. onResume and the
 * scroll listener each remove it before posting it again, so at most one check waits at a time.
 * The scan walks the list's attached children and keeps those lying wholly inside the list's
 * bounds. The key counts are a separate map that only the caller changes.
 */
class ItemViewReporterService : AbsItemViewReporterService() {
    override fun getItemReporter(recyclerView: RecyclerView): ItemViewReporterApi = ItemViewReporter(recyclerView)

    private class ItemViewReporter(private val recyclerView: RecyclerView) : ItemViewReporterApi {
        private val handler = Handler(Looper.getMainLooper())
        private val exposed = HashMap<String, Int>()
        private var viewsCallback: ((RecyclerView?, List<View>?) -> Unit)? = null
        private var positionsCallback: OnExposeCallback? = null
        private var resumeInterval = 0L
        private var touchInterval = 0L
        // One instance is used for every post, so removeCallbacks(check) cancels whichever check
        // is pending.
        private val check = Runnable { report() }
        private val scrolls = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Every state change (dragging, settling) cancels the pending check, and only idle
                // posts a new one. A drag that flings and stops therefore reports once,
                // touchInterval ms after it comes to rest.
                handler.removeCallbacks(check)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) handler.postDelayed(check, touchInterval)
            }
        }

        init {
            recyclerView.addOnScrollListener(scrolls)
        }

        private fun report() {
            val positions = ArrayList<Int>()
            val views = ArrayList<View>()
            // Children's left/top/right/bottom are relative to the list, so this rect shares their
            // frame. For example, with a 1920 px tall list, a child spanning 1800 to 2000 is not
            // contained and is left out.
            val list = Rect(0, 0, recyclerView.width, recyclerView.height)
            for (i in 0 until recyclerView.childCount) {
                val view = recyclerView.getChildAt(i)
                val position = recyclerView.getChildAdapterPosition(view)
                val bounds = Rect(view.left, view.top, view.right, view.bottom)
                // NO_POSITION drops views that have no adapter position, and width > 0 drops views
                // with no width.
                if (position != RecyclerView.NO_POSITION && view.width > 0 && list.contains(bounds)) {
                    positions.add(position)
                    views.add(view)
                }
            }
            // If no child is wholly in sight, neither callback is called.
            if (views.isEmpty()) return
            viewsCallback?.invoke(recyclerView, views)
            positionsCallback?.onExpose(positions, views)
        }

        override fun setOnExposeCallback(callback: (RecyclerView?, List<View>?) -> Unit) {
            viewsCallback = callback
        }

        override fun setOnExposeCallback(callback: OnExposeCallback) {
            positionsCallback = callback
        }

        override fun setResumeInterval(interval: Long) {
            resumeInterval = interval
        }

        override fun setTouchInterval(interval: Long) {
            touchInterval = interval
        }

        override fun exposedKeyData(key: String) {
            // A key never marked counts as 0, so its first mark stores 1.
            exposed[key] = getDataExposedCount(key) + 1
        }

        override fun getDataExposedCount(key: String) = exposed[key] ?: 0

        override fun onResume() {
            handler.removeCallbacks(check)
            handler.postDelayed(check, resumeInterval)
        }

        override fun reset() {
            // Only the counts are cleared; the callbacks, intervals and scroll listener stay.
            exposed.clear()
        }

        // After release, a later onResume still posts a check, but with both callbacks null it
        // reports to nobody.
        override fun release() {
            handler.removeCallbacks(check)
            recyclerView.removeOnScrollListener(scrolls)
            viewsCallback = null
            positionsCallback = null
        }
    }
}
