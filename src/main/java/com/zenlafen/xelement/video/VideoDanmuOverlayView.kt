/*
 * Scrolls text items right to left across the view in stacked lanes, each moved by its own linear
 * translationX animator. submit parks items in pendingItems until the view is attached and sized,
 * and onAttachedToWindow and onSizeChanged drain that queue through addDanmuItem. activeItems
 * pairs each child with its animator so that clearAll and setPlaybackPaused can reach them. When
 * an animator ends or is cancelled, both its entry and its view are removed.
 */
package com.zenlafen.xelement.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import java.util.ArrayDeque
import kotlin.math.roundToInt

class VideoDanmuOverlayView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
  data class ActiveDanmu(val view: TextView, val animator: ObjectAnimator)

  companion object {
    /**
     * A crossing covers the container width plus the item width, so a 1000 px view and a 200 px
     * item take 1200 / 0.18 ≈ 6667 ms.
     */
    private const val DANMU_SPEED_PX_PER_MS = 0.18f
    /**
     * Short crossings are raised to this floor; 300 + 100 px would otherwise give about 2222 ms.
     */
    private const val MIN_DURATION_MS = 3500L
  }

  private var nextLaneIndex = 0
  private var playbackPaused = false

  private val pendingItems = ArrayDeque<Pair<String, Int>>()
  private val activeItems = mutableListOf<ActiveDanmu>()

  init {
    clipChildren = true
    clipToPadding = true
    isClickable = false
    isFocusable = false
  }

  fun submit(text: String, color: Int) {
    if (text.isBlank()) {
      return
    }
    // Posting defers the attachment and size check to the view's message queue on the UI thread
    // instead of running it at call time.
    post {
      // Queue the item until the view is attached and laid out.
      if (isAttachedToWindow && width > 0 && height > 0) {
        addDanmuItem(text, color)
      } else {
        pendingItems.addLast(Pair(text, color))
      }
    }
  }

  fun clearAll() {
    // Listeners are removed first so that cancel does not trigger removeActive for each item;
    // clearing afterwards empties the list in one step.
    activeItems.toList().forEach { danmu ->
      danmu.animator.removeAllListeners()
      danmu.animator.cancel()
    }
    activeItems.clear()
    pendingItems.clear()
    removeAllViews()
  }

  fun setPlaybackPaused(paused: Boolean) {
    if (playbackPaused == paused) {
      return
    }
    playbackPaused = paused
    activeItems.forEach { danmu ->
      if (paused) {
        if (danmu.animator.isStarted && !danmu.animator.isPaused) {
          danmu.animator.pause()
        }
      } else {
        if (danmu.animator.isPaused) {
          danmu.animator.resume()
        }
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    flushPendingItems()
  }

  override fun onDetachedFromWindow() {
    // Detaching ends every animator and also discards queued text, so nothing submitted earlier is
    // kept for a later attach.
    clearAll()
    super.onDetachedFromWindow()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    if (w != oldw || h != oldh) {
      if (w > 0 && h > 0) {
        flushPendingItems()
      }
    }
  }

  private fun addDanmuItem(text: String, color: Int) {
    val currentWidth = width
    val currentHeight = height
    // With no size there are no lanes, so the item is requeued for onSizeChanged to flush.
    if (currentWidth <= 0 || currentHeight <= 0) {
      pendingItems.addLast(Pair(text, color))
      return
    }

    val itemView = TextView(context).apply {
      layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
        gravity = Gravity.TOP or Gravity.START
      }
      ellipsize = TextUtils.TruncateAt.END
      maxLines = 1
      setText(text)
      setTextColor(color)
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
      setPadding(dp(6f), dp(2f), dp(6f), dp(2f))
      importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    addView(itemView)

    // Measuring AT_MOST the container width lets maxLines and ellipsize cut long text to fit.
    itemView.measure(
      MeasureSpec.makeMeasureSpec(currentWidth, MeasureSpec.AT_MOST),
      MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.AT_MOST)
    )

    // Lane height is the text height plus 8 dp. For a 200 px view with 40 px text and 8 px
    // spacing, 200 / 48 gives 4 lanes, used in turn as 0, 1, 2, 3.
    val itemHeight = (itemView.measuredHeight + dp(8f)).coerceAtLeast(1)
    val laneCount = (currentHeight / itemHeight).coerceAtLeast(1)
    val lane = nextLaneIndex % laneCount
    nextLaneIndex = (nextLaneIndex + 1) % laneCount

    val itemWidth = itemView.measuredWidth.coerceAtLeast(1)
    // The top is capped so the item stays inside the view; in that example the cap is 160, which
    // is above lane 3's 144, so no lane is moved.
    val topPadding = (lane * itemHeight).coerceAtMost((currentHeight - itemView.measuredHeight).coerceAtLeast(0))
    val fromX = currentWidth.toFloat()
    val toX = -itemWidth.toFloat()
    val durationMs = ((currentWidth + itemWidth) / DANMU_SPEED_PX_PER_MS)
      .roundToInt()
      .toLong()
      .coerceAtLeast(MIN_DURATION_MS)

    itemView.translationX = fromX
    itemView.translationY = topPadding.toFloat()

    val animator = ObjectAnimator.ofFloat(itemView, TRANSLATION_X, fromX, toX).apply {
      duration = durationMs
      interpolator = LinearInterpolator()
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          removeActive(itemView)
        }

        override fun onAnimationCancel(animation: Animator) {
          removeActive(itemView)
        }
      })
    }

    activeItems += ActiveDanmu(itemView, animator)
    animator.start()
    // Starting and then pausing makes items submitted during paused playback wait at the right
    // edge.
    if (playbackPaused) {
      animator.pause()
    }
  }

  private fun flushPendingItems() {
    if (!isAttachedToWindow || width <= 0 || height <= 0 || pendingItems.isEmpty()) {
      return
    }
    while (pendingItems.isNotEmpty()) {
      val pending = pendingItems.removeFirst()
      addDanmuItem(pending.first, pending.second)
    }
  }

  private fun removeActive(view: View) {
    activeItems.removeAll { it.view === view }
    if (view.parent === this) {
      removeView(view)
    }
  }

  private fun dp(value: Float): Int {
    return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      value,
      resources.displayMetrics
    ).roundToInt()
  }
}
