/*
 * Adapts a Lynx scroll container to a compat prop set: scroll-x and scroll-y collapse into one
 * axis, and scroll-top, scroll-left and scroll-into-view are stored in a command that is applied
 * once content and viewport sizes are known. Prop setters update private fields and call the
 * matching apply helper, and onPropsUpdated and onLayoutUpdated reapply everything because several
 * steps need layout sizes. One touch listener drives a pull-to-refresh state machine (start Y,
 * pull distance, dragging flag, triggered flag). That state machine emits refresher events and
 * moves the content and an overlay header together. For the horizontal axis a custom scrollbar
 * indicator is also drawn in the overlay and refreshed from a scroll listener.
 */
package com.zenlafen.xelement.scrollview

import android.graphics.Color
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.scroll.AndroidScrollView
import com.zenlafen.tasm.event.LynxDetailEvent

import kotlin.math.max
import kotlin.math.roundToInt

open class LynxUIGZLScrollView(context: LynxContext) :
  LynxUIGZLScrollViewCompatBlocker(context) {
  /**
   * Raw axis props; resolvedAxis combines them, so all axis checks below go through resolvedAxis
   * rather than these fields.
   */
  private var scrollXEnabled: Boolean = false
  private var scrollYEnabled: Boolean = false
  /**
   * Mirrors whether the resolved axis is not NONE and is read by the touch listener on every
   * event.
   */
  private var scrollEnabled: Boolean = false
  private var scrollWithAnimation: Boolean = false
  /**
   * Reassigned through its with* copies and consume(); its pending flag decides whether the
   * onlyIfPending calls do anything.
   */
  private var scrollCommand = GZLScrollCommand()
  private var hideScrollbar = true
  private var bounces = true
  private var refresherEnabled = false
  /**
   * refresherTriggered is the live state that gestures change, while refresherTriggeredProp keeps
   * the last prop value and decides auto-restore after a refresh.
   */
  private var refresherTriggered = false
  private var refresherTriggeredProp = false
  /**
   * Starts at 45 without density scaling; the prop setter replaces it with a dp-scaled pixel
   * value.
   */
  private var refresherThresholdPx = 45
  /**
   * Downward drag distance since ACTION_DOWN, never negative, and zeroed by
   * resetRefresherTracking.
   */
  private var refresherPullDistancePx = 0
  private var refresherDefaultStyle = GZLRefresherStyle.BLACK
  private var refresherBackground = "#FFFFFF"
  private var dragStartY = 0f
  private var draggingRefresher = false
  private var refreshHeaderView: GZLScrollViewRefreshHeaderView? = null
  /**
   * Attach flags make overlay insertion and scroll listener registration happen once per instance,
   * however often the apply helpers run.
   */
  private var refreshHeaderAttached = false
  private var scrollBarIndicatorView: GZLScrollBarIndicatorView? = null
  private var scrollBarIndicatorAttached = false
  private var scrollBarScrollListenerAttached = false

  override fun onLayoutUpdated() {
    super.onLayoutUpdated()
    applyRefresherPresentation()
    applyPendingScrollRequest(onlyIfPending = true)
    // Deferred with post so the viewport clamp and indicator layout read the Android view sizes
    // after the current layout work.
    view.post {
      clampVerticalViewportIfOversized()
      layoutScrollBarIndicator()
      updateScrollBarIndicator()
    }
  }

  override fun onPropsUpdated() {
    super.onPropsUpdated()
    // Nested scrolling is forced on for every props batch; only an active refresher drag turns it
    // off, until resetRefresherTracking.
    applyDefaultNestedSupport()
    applyAxis()
    applyScrollbarVisibility()
    applyBounceBehavior()
    applyRefresherPresentation()
    applyPendingScrollRequest(onlyIfPending = true)
  }

  @LynxProp(name = "scroll-x", defaultBoolean = false)
  fun setScrollXCompat(enabled: Boolean) {
    scrollXEnabled = enabled
    applyAxis()
  }

  @LynxProp(name = "scroll-y", defaultBoolean = false)
  fun setScrollYCompat(enabled: Boolean) {
    scrollYEnabled = enabled
    applyAxis()
  }

  @LynxProp(name = "scroll-top", defaultInt = 0)
  fun setScrollTopCompat(value: Int) {
    // The value is stored in the command either way; the immediate apply happens only while the
    // vertical axis is active.
    scrollCommand = scrollCommand.withScrollTop(dpToPx(value))
    if (resolvedAxis() == GZLScrollAxis.VERTICAL) {
      applyPendingScrollRequest()
    }
  }

  @LynxProp(name = "scroll-left", defaultInt = 0)
  fun setScrollLeftCompat(value: Int) {
    scrollCommand = scrollCommand.withScrollLeft(dpToPx(value))
    if (resolvedAxis() == GZLScrollAxis.HORIZONTAL) {
      applyPendingScrollRequest()
    }
  }

  @LynxProp(name = "scroll-into-view")
  fun setScrollIntoView(value: String?) {
    // Applied whatever the axis; applyPendingScrollRequest returns early when the axis is NONE.
    scrollCommand = scrollCommand.withScrollIntoView(value)
    applyPendingScrollRequest()
  }

  @LynxProp(name = "scroll-into-view-offset", defaultInt = 0)
  fun setScrollIntoViewOffset(value: Int) {
    // Only stored; it is read at the next apply, such as the pending apply in onPropsUpdated after
    // the same props batch.
    scrollCommand = scrollCommand.withScrollIntoViewOffset(dpToPx(value))
  }

  @LynxProp(name = "scroll-with-animation", defaultBoolean = false)
  fun setScrollWithAnimation(value: Boolean) {
    // Read only when a scroll is issued, so it affects the next scroll rather than one already
    // running.
    scrollWithAnimation = value
  }

  @LynxProp(name = "hide-scrollbar", defaultBoolean = true)
  fun setHideScrollbar(value: Boolean) {
    hideScrollbar = value
    applyScrollbarVisibility()
  }

  @LynxProp(name = "bounces", defaultBoolean = true)
  fun setBouncesCompat(value: Boolean) {
    bounces = value
    applyBounceBehavior()
  }

  @LynxProp(name = "upper-threshold", defaultInt = 50)
  fun setUpperThresholdCompat(value: Int) {
    super.setUpperThreshole(GZLScrollViewProps.normalizeThreshold(value, 50))
  }

  @LynxProp(name = "lower-threshold", defaultInt = 50)
  fun setLowerThresholdCompat(value: Int) {
    super.setLowerThreshole(GZLScrollViewProps.normalizeThreshold(value, 50))
  }

  @LynxProp(name = "refresher-enabled", defaultBoolean = false)
  fun setRefresherEnabled(value: Boolean) {
    refresherEnabled = value
    // Disabling clears any half-finished pull and re-enables nested scrolling before the header is
    // animated away.
    if (!value) {
      resetRefresherTracking()
    }
    applyRefresherPresentation(animated = true)
  }

  @LynxProp(name = "refresher-threshold", defaultInt = 45)
  fun setRefresherThreshold(value: Int) {
    // Negative values clamp to 0; for example 45 dp at density 2 gives 90 px.
    refresherThresholdPx = dpToPx(value).coerceAtLeast(0)
    applyRefresherPresentation()
  }

  @LynxProp(name = "refresher-triggered", defaultBoolean = false)
  fun setRefresherTriggered(value: Boolean) {
    // The old state is captured before overwriting so shouldDispatchRestore can compare old and
    // new; the restore event reports triggered as the new value.
    val previous = refresherTriggered
    refresherTriggeredProp = value
    refresherTriggered = value
    if (GZLScrollViewRefreshLogic.shouldDispatchRestore(previous, value)) {
      emitRefresherEvent("refresherrestore", 0)
    }
    if (!value) {
      resetRefresherTracking()
    }
    applyRefresherPresentation(animated = true)
  }

  @LynxProp(name = "refresher-default-style")
  fun setRefresherDefaultStyle(value: String?) {
    refresherDefaultStyle = GZLScrollViewProps.normalizeRefresherStyle(value)
    applyRefresherPresentation()
  }

  @LynxProp(name = "refresher-background")
  fun setRefresherBackground(value: String?) {
    // Null falls back to white here; strings that fail to parse fall back in
    // parseRefresherBackgroundColor.
    refresherBackground = value ?: "#FFFFFF"
    applyRefresherPresentation()
  }

  override fun onInvalidate() {
    super.onInvalidate()
    view.postInvalidateOnAnimation()
  }

  override fun sendCustomEvent(
    x: Int,
    y: Int,
    oldX: Int,
    oldY: Int,
    eventName: String?,
  ) {
    // Boundary events are re-sent as a detail event carrying only a direction for the current
    // axis; every other event goes to the superclass unchanged.
    if (eventName == "scrolltoupper" || eventName == "scrolltolower") {
      val direction = GZLScrollViewEventDetail.resolveBoundaryDirection(
        resolvedAxis(),
        eventName == "scrolltoupper",
      )
      lynxContext.eventEmitter.sendCustomEvent(
        LynxDetailEvent(sign, eventName).apply {
          addDetail("direction", direction)
        },
      )
      return
    }
    super.sendCustomEvent(x, y, oldX, oldY, eventName)
  }

  // Extends the range by the part of the view hidden below a shorter parent viewport.
  override fun getScrollRange(): Int {
    // Example: height 1000, parent height 600, base range 400 gives 1000 - 600 + 400 = 800.
    val base = super.getScrollRange()
    if (resolvedAxis() != GZLScrollAxis.VERTICAL) {
      return base
    }
    val viewport = effectiveVerticalViewportPx()
    if (viewport <= 0 || viewport >= height) {
      return base
    }
    return (height - viewport + base).coerceAtLeast(0)
  }

  private fun applyDefaultNestedSupport() {
    super.setEnableNestedScroll(true)
    super.setEnableNewNested(true)
  }

  private fun applyAxis() {
    val axis = resolvedAxis()
    // Kept in sync here because the touch listener returns its negation to swallow touches.
    scrollEnabled = axis != GZLScrollAxis.NONE
    super.setScrollX(axis == GZLScrollAxis.HORIZONTAL)
    super.setScrollY(axis == GZLScrollAxis.VERTICAL)
    super.setEnableScroll(axis != GZLScrollAxis.NONE)
    // setOnTouchListener replaces any earlier listener, so repeated calls leave a single listener
    // per view.
    attachTouchObservers()
  }

  private fun applyScrollbarVisibility() {
    val axis = resolvedAxis()
    val presentation = GZLScrollViewProps.resolveScrollbarPresentation(
      axis,
      hideScrollbar,
    )
    super.setScrollBarEnable(presentation.showVerticalScrollbar)
    view.isVerticalScrollBarEnabled = presentation.showVerticalScrollbar
    // The native horizontal bar is always off; the horizontal axis uses the custom overlay
    // indicator instead.
    view.isHorizontalScrollBarEnabled = false

    if (presentation.showVerticalScrollbar) {
      // Fading is turned off only when the vertical bar is shown, so it stays visible rather than
      // fading after scrolling.
      view.setScrollbarFadingEnabled(false)
    }
    if (axis == GZLScrollAxis.HORIZONTAL) {
      // On the horizontal axis, realParentView is the outer Android view, so its own bars are
      // turned off too and willNotDraw is set only when the presentation supplies a value.
      val parentView = realParentView
      parentView.isVerticalScrollBarEnabled = false
      parentView.isHorizontalScrollBarEnabled = false
      presentation.horizontalScrollViewWillNotDraw?.let(parentView::setWillNotDraw)
    }
    if (presentation.useCustomHorizontalIndicator) {
      // The indicator is created lazily, while the listener registration and overlay insertion are
      // guarded so they happen once.
      ensureScrollBarIndicatorAttached().bindAxis(GZLScrollAxis.HORIZONTAL)
      attachScrollBarScrollListeners()
      layoutScrollBarIndicator()
      updateScrollBarIndicator()
    } else {
      // An existing indicator stays in the overlay and is only unbound.
      scrollBarIndicatorView?.bindAxis(GZLScrollAxis.NONE)
    }

    view.postInvalidateOnAnimation()
    // realParentView can be the same object as view, and the identity check avoids invalidating it
    // twice.
    if (realParentView !== view) {
      realParentView.postInvalidateOnAnimation()
    }
  }

  private fun applyBounceBehavior() {
    val mode = if (bounces) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
    view.overScrollMode = mode
    // Both views get the mode, so bounce follows the prop whichever of them does the scrolling.
    realParentView.overScrollMode = mode
  }

  private fun applyPendingScrollRequest(onlyIfPending: Boolean = false) {
    if (onlyIfPending && !scrollCommand.pending) {
      return
    }
    val axis = resolvedAxis()
    if (axis == GZLScrollAxis.NONE) {
      return
    }

    // Before layout either length can be 0; returning here without consume leaves the command for
    // a later retry.
    val totalLength = when (axis) {
      GZLScrollAxis.HORIZONTAL -> view.contentWidth
      GZLScrollAxis.VERTICAL -> view.contentHeight
      GZLScrollAxis.NONE -> 0
    }
    val viewportLength = when (axis) {
      GZLScrollAxis.HORIZONTAL -> width
      GZLScrollAxis.VERTICAL -> effectiveVerticalViewportPx()
      GZLScrollAxis.NONE -> 0
    }
    if (totalLength <= 0 || viewportLength <= 0) {
      return
    }

    // Null when no id was given or no matching descendant exists; shouldRetryForMissingTarget can
    // keep the command waiting for the child to appear.
    val childStart = scrollCommand.scrollIntoViewId?.let(::resolveChildStartPx)
    if (scrollCommand.shouldRetryForMissingTarget(childStart)) {
      return
    }
    val request = GZLScrollRequest(
      axis = axis,
      scrollTopPx = scrollCommand.scrollTopPx,
      scrollLeftPx = scrollCommand.scrollLeftPx,
      scrollIntoViewId = scrollCommand.scrollIntoViewId,
      scrollIntoViewOffsetPx = scrollCommand.scrollIntoViewOffsetPx,
    )
    // Example: content 2000 and viewport 800 allow 0..1200, so a resolved 1500 becomes 1200 and a
    // negative value becomes 0.
    val target = GZLScrollViewScrollMath.resolveAbsoluteOffset(request, childStart)
      .coerceIn(0, max(0, totalLength - viewportLength))

    val currentOffset = when (axis) {
      GZLScrollAxis.HORIZONTAL -> memberScrollX
      GZLScrollAxis.VERTICAL -> memberScrollY
      GZLScrollAxis.NONE -> 0
    }
    // Already at the target, the command is consumed without a scroll call, so no animation or
    // scroll event is started.
    if (currentOffset == target) {
      scrollCommand = scrollCommand.consume()
      return
    }

    when (axis) {
      // The other axis keeps its current real offset.
      GZLScrollAxis.HORIZONTAL -> view.setScrollTo(target, view.realScrollY, scrollWithAnimation)
      GZLScrollAxis.VERTICAL -> view.setScrollTo(view.realScrollX, target, scrollWithAnimation)
      GZLScrollAxis.NONE -> Unit
    }
    scrollCommand = scrollCommand.consume()
  }

  private fun resolveChildStartPx(idSelector: String): Int? {
    // Example: " #item " becomes "item"; a blank or bare "#" selector yields null and no scroll
    // target.
    val targetId = idSelector.trim().removePrefix("#")
    if (targetId.isEmpty()) {
      return null
    }

    // The context lookup is tried first, then a depth-first search of this subtree in child order;
    // the scroll view itself can match.
    val target = lynxContext.findLynxUIByIdSelector(targetId, this)
      ?: findDescendantById(this, targetId)
      ?: return null
    return resolveStartPx(target)
  }

  private fun findDescendantById(root: LynxBaseUI, targetId: String): LynxBaseUI? {
    if (root.idSelector == targetId) {
      return root
    }
    for (index in 0 until root.children.size) {
      val result = findDescendantById(root.getChildAt(index), targetId)
      if (result != null) {
        return result
      }
    }
    return null
  }

  /**
   * Sums the left or top of the target and each ancestor below this view; example: child top 120
   * inside a wrapper at top 300 gives 420. A target outside this subtree sums up to the root.
   */
  private fun resolveStartPx(target: LynxBaseUI): Int {
    val axis = resolvedAxis()
    var total = 0
    var current: LynxBaseUI? = target
    while (current != null && current !== this) {
      total += when (axis) {
        GZLScrollAxis.HORIZONTAL -> current.left
        GZLScrollAxis.VERTICAL -> current.top
        GZLScrollAxis.NONE -> 0
      }
      current = current.parentBaseUI
    }
    return total
  }

  private fun resolvedAxis(): GZLScrollAxis {
    return GZLScrollViewProps.resolveAxis(scrollXEnabled, scrollYEnabled)
  }

  private fun dpToPx(valueDp: Int): Int {
    // Rounds to nearest; 45 dp at density 2.75 is 123.75, which becomes 124 px.
    return (valueDp * lynxContext.resources.displayMetrics.density).roundToInt()
  }

  private fun clampVerticalViewportIfOversized() {
    if (resolvedAxis() != GZLScrollAxis.VERTICAL) {
      return
    }
    val targetHeight = effectiveVerticalViewportPx()
    val androidScrollView = view
    // Runs only when the parent is shorter than this UI; it lays the Android view out directly at
    // the parent's height after each layout update.
    if (targetHeight <= 0 || targetHeight >= height) {
      return
    }
    if (androidScrollView.height == targetHeight) {
      return
    }
    androidScrollView.layout(
      androidScrollView.left,
      androidScrollView.top,
      androidScrollView.left + androidScrollView.width,
      androidScrollView.top + targetHeight,
    )
  }

  private fun effectiveVerticalViewportPx(): Int {
    val parentHeight = parentBaseUI?.height ?: 0
    // Example: height 1000 with parent 600 gives 600; a missing parent, parent 0 or parent 1000 or
    // more gives 1000.
    return if (parentHeight in 1 until height) {
      parentHeight
    } else {
      height
    }
  }

  private fun applyRefresherPresentation(animated: Boolean = false) {
    val axis = resolvedAxis()
    // Without the content layout there is nothing to translate, so nothing changes.
    val contentView = view.linearLayout ?: return
    // A disabled refresher or a non-vertical axis drives offset 0, which collapses the header and
    // content.
    if (!refresherEnabled || axis != GZLScrollAxis.VERTICAL) {
      updateRefresherPresentation(contentView, 0, animated)
      return
    }
    val visibleOffset = GZLScrollViewRefreshLogic.resolveVisibleOffset(
      triggered = refresherTriggered,
      pullDistancePx = refresherPullDistancePx,
      thresholdPx = refresherThresholdPx,
    )
    updateRefresherPresentation(contentView, visibleOffset, animated)
  }

  private fun updateRefresherPresentation(
    contentView: View,
    visibleOffsetPx: Int,
    animated: Boolean,
  ) {
    // Active when any part is showing or while triggered, even with a zero offset.
    val active = !(visibleOffsetPx <= 0 && !refresherTriggered)
    // The header is created only when first needed; if it never existed and the state is inactive,
    // only the content is reset.
    val headerView = if (active) {
      ensureRefreshHeaderAttached()
    } else {
      refreshHeaderView
    }
    if (headerView != null) {
      headerView.setActive(active)
      // At least the threshold and at least 1 px; example: preferred 60 with threshold 90 gives
      // 90.
      val headerHeight = max(
        headerView.getPreferredHeightPx(),
        refresherThresholdPx.coerceAtLeast(1),
      )
      layoutRefreshHeader(headerView, max(width, view.width), headerHeight)
      headerView.applyStyle(refresherDefaultStyle, parseRefresherBackgroundColor())
      headerView.applyLabel(
        GZLScrollViewRefreshLogic.resolveHeaderLabel(
          triggered = refresherTriggered,
          pullDistancePx = refresherPullDistancePx,
          thresholdPx = refresherThresholdPx,
        ),
      )
      if (animated) {
        // The header sits its own height above the top and slides in with the offset; example:
        // offset 50 and height 90 give translation -40.
        headerView.animate()
          .translationY((visibleOffsetPx - headerHeight).toFloat())
          .alpha(if (active) 1f else 0f)
          .setDuration(180)
          .start()
      } else {
        // Cancels any running animation first so it cannot overwrite the direct values afterwards.
        headerView.animate().cancel()
        headerView.translationY = (visibleOffsetPx - headerHeight).toFloat()
        headerView.alpha = if (active) 1f else 0f
      }
    }

    if (animated) {
      // The content moves down by the same offset over the same 180 ms, so header and content stay
      // aligned.
      contentView.animate()
        .translationY(visibleOffsetPx.toFloat())
        .setDuration(180)
        .start()
    } else {
      contentView.animate().cancel()
      contentView.translationY = visibleOffsetPx.toFloat()
    }
    view.postInvalidateOnAnimation()
  }

  private fun ensureRefreshHeaderAttached(): GZLScrollViewRefreshHeaderView {
    val androidScrollView = view
    val headerView = refreshHeaderView ?: GZLScrollViewRefreshHeaderView(
      androidScrollView.context,
    ).also {
      refreshHeaderView = it
    }
    if (!refreshHeaderAttached) {
      // Overlay views are not measured or laid out by the parent, which is why layoutRefreshHeader
      // measures and lays it out by hand.
      androidScrollView.overlay.add(headerView)
      refreshHeaderAttached = true
    }
    return headerView
  }

  private fun ensureScrollBarIndicatorAttached(): GZLScrollBarIndicatorView {
    val androidScrollView = view
    val indicatorView = scrollBarIndicatorView ?: GZLScrollBarIndicatorView(
      androidScrollView.context,
    ).also {
      scrollBarIndicatorView = it
    }
    if (!scrollBarIndicatorAttached) {
      androidScrollView.overlay.add(indicatorView)
      scrollBarIndicatorAttached = true
    }
    return indicatorView
  }

  private fun layoutScrollBarIndicator() {
    val indicatorView = scrollBarIndicatorView ?: return
    if (resolvedAxis() != GZLScrollAxis.HORIZONTAL || hideScrollbar) {
      return
    }
    val androidScrollView = view
    val targetWidth = max(width, androidScrollView.width)
    val targetHeight = max(height, androidScrollView.height)
    if (targetWidth <= 0 || targetHeight <= 0) {
      return
    }
    // Sized to the whole view so the indicator can place its thumb anywhere along the bottom or
    // track.
    indicatorView.measure(
      View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.EXACTLY),
    )
    indicatorView.layout(0, 0, targetWidth, targetHeight)
    updateScrollBarIndicator()
  }

  private fun attachScrollBarScrollListeners() {
    if (scrollBarScrollListenerAttached) {
      return
    }
    // Only onScrollChanged is used, so the thumb follows every scroll offset change.
    view.addOnScrollListener(object : AndroidScrollView.OnScrollListener {
      override fun onScrollStart() = Unit

      override fun onFling(velocity: Int) = Unit

      override fun onScrollStateChanged(state: Int) = Unit

      override fun onScrollStop() = Unit

      override fun onScrollChanged(lastScrollX: Int, lastScrollY: Int, x: Int, y: Int) {
        updateScrollBarIndicator()
      }
    })
    scrollBarScrollListenerAttached = true
  }

  private fun updateScrollBarIndicator() {
    val indicatorView = scrollBarIndicatorView ?: return
    if (hideScrollbar || resolvedAxis() != GZLScrollAxis.HORIZONTAL) {
      indicatorView.bindAxis(GZLScrollAxis.NONE)
      return
    }
    indicatorView.bindAxis(GZLScrollAxis.HORIZONTAL)
    val androidScrollView = view
    val viewportWidth = max(width, androidScrollView.width)
    val viewportHeight = max(height, androidScrollView.height)
    // The track spans the viewport width, and the thumb comes from the content width and current X
    // offset.
    indicatorView.updateThumb(
      contentSize = androidScrollView.contentWidth,
      viewportSize = viewportWidth,
      scrollOffset = memberScrollX,
      viewportWidth = viewportWidth,
      viewportHeight = viewportHeight,
    )
  }

  // Feeds touches to the refresher and swallows them while scrolling is disabled.
  private fun attachTouchObservers() {
    val listener = View.OnTouchListener { _, event ->
      handleRefresherTouch(event)
      // Returning true consumes the event, so touches are swallowed only while the axis is NONE,
      // after the refresher has seen them.
      !scrollEnabled
    }
    view.setOnTouchListener(listener)
    // The same listener goes on both views so the refresher sees touches whichever view receives
    // them.
    realParentView.setOnTouchListener(listener)
  }

  private fun handleRefresherTouch(event: MotionEvent) {
    if (!refresherEnabled || resolvedAxis() != GZLScrollAxis.VERTICAL) {
      // Even when inactive, UP and CANCEL still clear state, so disabling the refresher mid-drag
      // cannot leave a stuck offset.
      if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
        resetRefresherTracking()
        applyRefresherPresentation(animated = true)
      }
      return
    }

    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        dragStartY = event.y
        refresherPullDistancePx = 0
        draggingRefresher = false
        // At the top, the parent is asked not to intercept so a later downward pull reaches this
        // view.
        if (memberScrollY == 0) {
          view.parent?.requestDisallowInterceptTouchEvent(true)
        }
        applyRefresherPresentation()
      }

      MotionEvent.ACTION_MOVE -> {
        // Measured from the down position; upward movement clamps to 0.
        val rawDeltaY = (event.y - dragStartY).toInt().coerceAtLeast(0)
        val configuration = ViewConfiguration.get(view.context)
        if (
          GZLScrollViewRefreshLogic.shouldTrackPull(
            refresherEnabled = refresherEnabled,
            axis = resolvedAxis(),
            currentScrollOffsetPx = memberScrollY,
            dragDistancePx = rawDeltaY,
          ) &&
          rawDeltaY >= configuration.scaledTouchSlop
        ) {
          // On the first tracked move only, nested scrolling is turned off and interception
          // blocked; resetRefresherTracking restores nested scrolling.
          if (!draggingRefresher) {
            super.setEnableNestedScroll(false)
            view.parent?.requestDisallowInterceptTouchEvent(true)
          }
          draggingRefresher = true
          val previousPullDistance = refresherPullDistancePx
          // Redraw and the pulling event happen only when the distance actually changes.
          if (rawDeltaY != previousPullDistance) {
            refresherPullDistancePx = rawDeltaY
            if (
              GZLScrollViewRefreshLogic.shouldFireThresholdHaptic(
                previousPullPx = previousPullDistance,
                currentPullPx = refresherPullDistancePx,
                thresholdPx = refresherThresholdPx,
              )
            ) {
              view.performHapticFeedback(
                HapticFeedbackConstants.CLOCK_TICK,
                HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING,
              )
            }
            applyRefresherPresentation()
            // dy is the current pull distance in px, and triggered is the live state.
            emitRefresherEvent("refresherpulling", refresherPullDistancePx)
          }
        }
      }

      MotionEvent.ACTION_UP,
      MotionEvent.ACTION_CANCEL,
      -> finishRefresherGesture()
    }
  }

  private fun finishRefresherGesture() {
    // The decision uses the state at release time, before resetRefresherTracking clears it.
    val action = GZLScrollViewRefreshLogic.resolveReleaseAction(
      refresherEnabled = refresherEnabled,
      axis = resolvedAxis(),
      wasDraggingRefresher = draggingRefresher,
      pullDistancePx = refresherPullDistancePx,
      thresholdPx = refresherThresholdPx,
    )
    when (action) {
      GZLRefresherReleaseAction.REFRESH -> {
        // A release while already triggered does nothing here, so no repeated refresh events.
        if (!refresherTriggered) {
          refresherTriggered = true
          view.performHapticFeedback(
            HapticFeedbackConstants.CLOCK_TICK,
            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING,
          )
          emitRefresherEvent("refresherrefresh", refresherPullDistancePx)
          // When auto-restore applies, refresh and restore are emitted back to back and the header
          // then collapses.
          if (GZLScrollViewRefreshLogic.shouldAutoRestoreAfterRefresh(refresherTriggeredProp)) {
            refresherTriggered = false
            emitRefresherEvent("refresherrestore", 0)
          }
        }
      }

      GZLRefresherReleaseAction.ABORT -> emitRefresherEvent("refresherabort", refresherPullDistancePx)
      GZLRefresherReleaseAction.NONE -> Unit
    }
    // Always reset and animate back; if triggered stays true the header remains visible at the
    // resolved offset.
    resetRefresherTracking()
    applyRefresherPresentation(animated = true)
  }

  private fun resetRefresherTracking() {
    dragStartY = 0f
    refresherPullDistancePx = 0
    draggingRefresher = false
    super.setEnableNestedScroll(true)
  }

  private fun emitRefresherEvent(eventName: String, dyPx: Int) {
    lynxContext.eventEmitter.sendCustomEvent(
      LynxDetailEvent(sign, eventName).apply {
        addDetail("dy", dyPx)
        // Reads the live flag at emit time, so restore after a refresh reports false.
        addDetail("triggered", refresherTriggered)
      },
    )
  }

  private fun parseRefresherBackgroundColor(): Int {
    return try {
      // Color.parseColor throws IllegalArgumentException for unknown formats, which falls back to
      // white.
      Color.parseColor(refresherBackground)
    } catch (_: IllegalArgumentException) {
      Color.WHITE
    }
  }

  /**
   * The width and height parameters shadow the UI's own properties; zero or negative sizes skip
   * layout.
   */
  private fun layoutRefreshHeader(headerView: GZLScrollViewRefreshHeaderView, width: Int, height: Int) {
    if (width <= 0 || height <= 0) {
      return
    }
    headerView.measure(
      View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
    )
    headerView.layout(0, 0, width, height)
  }
}
