/*
 * Binds a swiper element to a native paging view. Inserted and removed child UIs are mirrored into
 * childViews, and each change to that list or to orientation makes syncAdapter rebuild the pager
 * adapter and reapply the indicator, duration and loop settings. Every index change goes through
 * setCurrentInternal, which waits for the next layout while the pager has no pages. Autoplay is a
 * runnable that reposts itself on the main thread; it is restarted after each scroll end and
 * cancelled on detach. Pager callbacks update current and emit "change" and "animationfinish"
 * events tagged with lastSource.
 */
package com.zenlafen.xelement.swiper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.behavior.ui.UIGroup
import com.zenlafen.tasm.behavior.ui.swiper.ViewPager
import com.zenlafen.tasm.event.LynxDetailEvent
import com.zenlafen.tasm.utils.ColorUtils

open class LynxUISwiper : UIGroup<GZLSwiperView> {
  /**
   * All autoplay posting and cancelling goes through this one handler, so removeCallbacks can
   * always reach the pending task.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Native views of the LynxUI children, added at the same index that insertChild receives; the
   * adapter reads pages from this list by position.
   */
  private val childViews = mutableListOf<View>()

  private var autoplay = false
  private var circular = false
  /**
   * 0 is not positive, so this starts at the 5000 ms default from SwiperProps.
   */
  private var interval = SwiperProps.normalizeInterval(0) // milliseconds
  private var duration = SwiperProps.normalizeDuration(0) // milliseconds
  private var indicatorDots = false
  private var indicatorColor = ColorUtils.parse("#8A8A8A")
  private var indicatorActiveColor = ColorUtils.parse("#2F2F2F")
  /**
   * current is the last index applied or reported by the pager, and targetIndex is the index last
   * requested, before clamping; setCurrentInternal and onPageChange both write the pair, and
   * setCurrent compares against both.
   */
  private var current = 0
  private var targetIndex = 0
  /**
   * Source label sent with change and animationfinish events: "touch" for prop updates and drags,
   * "autoplay" for steps made by autoplayTask.
   */
  private var lastSource: String = "touch"

  /**
   * Starts true, so the first syncAdapter call builds the adapter; insert, remove and orientation
   * changes set it again so that only those trigger a rebuild.
   */
  private var childrenDirty: Boolean = true

  constructor(context: LynxContext) : this(context, null)
  constructor(context: LynxContext, param: Any?) : super(context, param)

  /**
   * Advances one page, then reposts itself. With 3 pages and current 2: if circular, next is 0;
   * otherwise run returns without reposting, and autoplay waits until scheduleAutoplay is called
   * again.
   */
  private val autoplayTask = object : Runnable {
    override fun run() {
      if (!autoplay || childViews.size <= 1) return
      val total = childViews.size
      val next = when {
        current + 1 < total -> current + 1
        circular -> 0
        else -> return // not circular and at end
      }
      lastSource = "autoplay"
      setCurrentInternal(next, true)
      // onPageScrollEnd calls scheduleAutoplay, which removes this posting and restarts the
      // interval from the end of the scroll.
      mainHandler.postDelayed(this, interval.toLong())
    }
  }

  /**
   * If the index has no LynxUISwiperItem, or is out of range, the event carries an empty
   * currentItemId.
   */
  private fun emitAnimationFinish(current: Int) {
    val itemId = (mChildren.getOrNull(current) as? LynxUISwiperItem)?.getItemId().orEmpty()
    lynxContext.eventEmitter.sendCustomEvent(LynxDetailEvent(sign, "animationfinish").apply {
      addDetail("current", current)
      addDetail("source", lastSource)
      addDetail("currentItemId", itemId)
    })
  }

  private fun emitChange(current: Int, source: String) {
    val itemId = (mChildren.getOrNull(current) as? LynxUISwiperItem)?.getItemId().orEmpty()
    lynxContext.eventEmitter.sendCustomEvent(LynxDetailEvent(sign, "change").apply {
      addDetail("current", current)
      addDetail("source", source)
      addDetail("currentItemId", itemId)
    })
  }

  // Direction passed to ViewPager.setCurrentIndex: 0 when moving back, 1 otherwise.
  private fun resolveScrollDirection(source: Int, target: Int): Int {
    // The same index counts as forward (1).
    if (source == target) return 1
    // Wrapping in a loop keeps the visual direction. With 4 pages, going from 3 to 0 gives 1 and
    // going from 0 to 3 gives 0; otherwise the indices are compared, so 2 to 1 gives 0.
    if (circular && childViews.size > 1) {
      if (target == 0 && source == childViews.size - 1) return 1
      if (target == childViews.size - 1 && source == 0) return 0
    }
    return if (target < source) 0 else 1
  }

  /**
   * A null value, or one that ColorUtils.parse rejects with an exception, falls back to the given
   * default colour.
   */
  private fun safeColor(value: String?, fallback: String): Int {
    return try {
      ColorUtils.parse(value ?: fallback)
    } catch (_: Exception) {
      ColorUtils.parse(fallback)
    }
  }

  /**
   * Removes any pending run before posting, so repeated calls never stack autoplay steps.
   */
  private fun scheduleAutoplay() {
    mainHandler.removeCallbacks(autoplayTask)
    if (autoplay && childViews.size > 1) {
      mainHandler.postDelayed(autoplayTask, interval.toLong())
    }
  }

  /**
   * The index is clamped first: 7 with 3 children becomes 2, and anything with no children becomes
   * 0. Selection is updated before the empty check, so the indicator follows even when there are
   * no pages.
   */
  private fun setCurrentInternal(index: Int, animated: Boolean) {
    current = SwiperProps.clampCurrent(index, childViews.size)
    targetIndex = index
    view.setSelected(current)
    if (childViews.isEmpty()) return
    val viewPager = view.getViewPager()

    // The pending index is recorded whether it is applied now or on the next layout.
    viewPager.setPendingCurrentIndex(current, animated)

    // No pages attached yet: the pending index is applied on the next layout.
    if (SwiperProps.shouldDeferCurrentUntilLayout(viewPager.childCount)) {
      // Flags the pager so the pending index is applied during the layout this requests.
      viewPager.setPropsUpdated(true)
      viewPager.requestLayout()
      return
    }

    // The direction uses the pager's own index, because current has already been overwritten with
    // the target.
    val direction = resolveScrollDirection(viewPager.currentIndex, current)
    viewPager.setCurrentIndex(current, animated, direction)
  }

  /**
   * Runs only while childrenDirty. It installs a new adapter that reads childViews live, then
   * reapplies the indicator count, colours, duration and loop to the rebuilt pager.
   */
  private fun syncAdapter() {
    if (!childrenDirty) return
    val viewPager = view.getViewPager()
    viewPager.setAdapter(object : ViewPager.Adapter {
      override fun get(container: ViewGroup, position: Int): View {
        return childViews[position]
      }

      override fun getCount(): Int {
        return childViews.size
      }

      override fun recycle(parent: ViewGroup, position: Int, view: View) {
        // do nothing
      }
    })
    view.syncIndicatorCount(childViews.size)
    view.setIndicatorEnabled(indicatorDots)
    view.setIndicatorColors(indicatorActiveColor, indicatorColor)
    viewPager.setAnimDuration(duration)
    viewPager.setLoop(circular)
    childrenDirty = false
    // Reclamps the requested index against the new page count without animation; for example,
    // current 4 with 3 pages left becomes 2.
    setCurrentInternal(targetIndex, false)
  }

  override fun isScrollContainer(): Boolean {
    return true
  }

  override fun isScrollable(): Boolean {
    return true
  }

  /**
   * The prop is skipped when its clamped value already equals both current and targetIndex. With
   * no children it always runs, and current ends up 0.
   */
  @LynxProp(name = "current", defaultInt = 0)
  fun setCurrent(value: Int) {
    val normalized = SwiperProps.clampCurrent(value, childViews.size)
    if (childViews.isEmpty() || normalized != current || normalized != targetIndex) {
      // Prop-driven moves are reported with the "touch" source.
      lastSource = "touch"
      setCurrentInternal(value, true)
    }
  }

  @LynxProp(name = "autoplay", defaultBoolean = false)
  fun setAutoplay(value: Boolean) {
    autoplay = value
    scheduleAutoplay()
  }

  @LynxProp(name = "circular", defaultBoolean = false)
  fun setCircular(value: Boolean) {
    circular = value
    val viewPager = view.getViewPager()
    viewPager.setLoop(value)
    view.setCircular(value)
  }

  @LynxProp(name = "interval", defaultInt = 5000)
  fun setInterval(value: Int) {
    interval = SwiperProps.normalizeInterval(value)
    scheduleAutoplay()
  }

  @LynxProp(name = "duration", defaultInt = 500)
  fun setDuration(value: Int) {
    duration = SwiperProps.normalizeDuration(value)
    view.getViewPager().setAnimDuration(duration)
  }

  @LynxProp(name = "vertical", defaultBoolean = false)
  fun setVertical(vertical: Boolean) {
    // Orientation changes force an adapter rebuild.
    view.setOrientation(vertical)
    childrenDirty = true
    syncAdapter()
  }

  @LynxProp(name = "indicator-dots", defaultBoolean = false)
  fun setIndicatorDots(value: Boolean) {
    indicatorDots = value
    view.setIndicatorEnabled(value)
  }

  @LynxProp(name = "indicator-color")
  fun setIndicatorColor(value: String?) {
    indicatorColor = safeColor(value, "#8A8A8A")
    view.setIndicatorColors(indicatorActiveColor, indicatorColor)
  }

  @LynxProp(name = "indicator-active-color")
  fun setIndicatorActiveColor(value: String?) {
    indicatorActiveColor = safeColor(value, "#2F2F2F")
    view.setIndicatorColors(indicatorActiveColor, indicatorColor)
  }

  override fun createView(context: Context): GZLSwiperView {
    val gzlView = GZLSwiperView(context)
    // Bounce, scrolling and state callbacks are ignored; only start, end and page change are used.
    gzlView.getViewPager().addPageScrollListener(object : ViewPager.OnPageScrollListener {
      override fun onScrollToBounce(isBegin: Boolean, isAlign: Boolean) {
      }

      override fun onPageScrolling(
        start: Int, dragging: Boolean, offsetPixel: Float, offsetPercent: Float
      ) {
      }

      override fun onPageScrollStateChanged(previous: Int, state: Int) {}

      override fun onPageScrollStart(index: Int, isDragged: Boolean) {
        // Only drags reset the source to "touch"; programmatic scrolls keep the label set before
        // them.
        if (isDragged) {
          lastSource = "touch"
        }
      }

      override fun onPageScrollEnd(index: Int) {
        emitAnimationFinish(index)
        scheduleAutoplay()
      }

      override fun onPageChange(previousIndex: Int, index: Int, firstPage: Boolean) {
        current = index
        targetIndex = index
        gzlView.setSelected(current)
        // On the first page the state is still synced, but no change event is sent.
        if (!firstPage) {
          emitChange(index, lastSource)
        }
      }
    })
    return gzlView
  }

  override fun onLayoutUpdated() {
    super.onLayoutUpdated()

    // RTL support
    view.setRtl(isRtl());
    // Applies RTL before syncing, so a rebuilt adapter sees the current direction.
    syncAdapter()
  }

  override fun onAttach() {
    super.onAttach()
    scheduleAutoplay()
  }

  override fun onDetach() {
    // Pending autoplay is cancelled before the base detach.
    mainHandler.removeCallbacks(autoplayTask)
    super.onDetach()
  }

  override fun needCustomLayout(): Boolean {
    return true
  }

  override fun insertChild(child: LynxBaseUI?, index: Int) {
    // Children that are not LynxUI are ignored and get no page.
    if (child !is LynxUI<*>) return
    onInsertChild(child, index)
    childViews.add(index, child.view)
    childrenDirty = true
    syncAdapter()
  }

  override fun removeChild(child: LynxBaseUI?) {
    val lynxChild = child as? LynxUI<*> ?: return
    // Returns early if the child was not registered. Views are removed from childViews by
    // identity.
    if (!mChildren.remove(lynxChild)) return
    lynxChild.setParent(null)
    childViews.remove(lynxChild.view)
    childrenDirty = true
    syncAdapter()
  }
}
