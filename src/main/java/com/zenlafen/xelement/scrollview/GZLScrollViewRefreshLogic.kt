/*
 * Makes the pull-to-refresh decisions for a vertical scroll view: whether a drag counts as a pull,
 * how far the header shows, and which label and release action apply. It also decides when to fire
 * the threshold haptic and when to dispatch a restore. Callers keep the pull distance and
 * triggered flag themselves and pass them in on every call.
 */
package com.zenlafen.xelement.scrollview

object GZLScrollViewRefreshLogic {
  private const val MAX_PULL_MULTIPLIER = 1.5f

  fun shouldTrackPull(
    refresherEnabled: Boolean,
    axis: GZLScrollAxis,
    currentScrollOffsetPx: Int,
    dragDistancePx: Int,
  ): Boolean {
    return refresherEnabled &&
      axis == GZLScrollAxis.VERTICAL &&
      currentScrollOffsetPx <= 0 &&
      dragDistancePx > 0
  }

  fun resolveVisibleOffset(triggered: Boolean, pullDistancePx: Int, thresholdPx: Int): Int {
    val threshold = thresholdPx.coerceAtLeast(0)
    if (triggered) {
      return threshold
    }
    // The visible pull is capped at 1.5 times the threshold. With a threshold of 100, the header
    // follows the finger up to 150 px, while a triggered refresh pins it at 100.
    val maxVisible = (threshold * MAX_PULL_MULTIPLIER).toInt().coerceAtLeast(threshold)
    return pullDistancePx.coerceAtLeast(0).coerceAtMost(maxVisible)
  }

  fun resolveHeaderLabel(triggered: Boolean, pullDistancePx: Int, thresholdPx: Int): String {
    return when {
      triggered -> "Refreshing"
      pullDistancePx >= thresholdPx.coerceAtLeast(0) -> "Release to refresh"
      else -> "Pull to refresh"
    }
  }

  fun resolveReleaseAction(
    refresherEnabled: Boolean,
    axis: GZLScrollAxis,
    wasDraggingRefresher: Boolean,
    pullDistancePx: Int,
    thresholdPx: Int,
  ): GZLRefresherReleaseAction {
    if (!refresherEnabled || axis != GZLScrollAxis.VERTICAL || !wasDraggingRefresher) {
      return GZLRefresherReleaseAction.NONE
    }
    return if (pullDistancePx >= thresholdPx) {
      GZLRefresherReleaseAction.REFRESH
    } else {
      GZLRefresherReleaseAction.ABORT
    }
  }

  fun shouldAutoRestoreAfterRefresh(externalTriggered: Boolean): Boolean {
    return !externalTriggered
  }

  fun shouldFireThresholdHaptic(previousPullPx: Int, currentPullPx: Int, thresholdPx: Int): Boolean {
    val threshold = thresholdPx.coerceAtLeast(0)
    // This fires only on the move that crosses the threshold, such as 90 then 105 against 100.
    // Staying above the threshold does not repeat it.
    return previousPullPx < threshold && currentPullPx >= threshold
  }

  fun shouldDispatchRestore(previousTriggered: Boolean, nextTriggered: Boolean): Boolean {
    return previousTriggered && !nextTriggered
  }
}
