/*
 * Decision helpers for the video host: rate clamping, restart after the ended state, auto-pause
 * when leaving the viewport, error text fallback, and the effect of autoplay on playWhenReady.
 */
package com.zenlafen.xelement.video

fun normalizePlaybackRate(rate: Float): Float {
  // Zero or negative rates become 0.1.
  return rate.coerceAtLeast(0.1f)
}

fun shouldRestartPlaybackFromBeginning(playbackState: Int): Boolean {
  // 4 is the player's "ended" playback state.
  return playbackState == 4
}

fun shouldPauseForVisibilityLoss(
  autoPauseEnabled: Boolean,
  isPlaying: Boolean,
  isVisibleInViewport: Boolean
): Boolean {
  return autoPauseEnabled && isPlaying && !isVisibleInViewport
}

fun resolvePlaybackErrorMessage(
  message: String?,
  fallback: String?
): String {
  return message ?: fallback ?: "unknown"
}

fun resolvePlayWhenReadyAfterAutoplayChange(
  currentPlayWhenReady: Boolean,
  autoplay: Boolean,
): Boolean {
  // Enabling autoplay can only turn playWhenReady on; disabling it keeps the current value.
  return currentPlayWhenReady || autoplay
}
