/*
 * Decision helpers for the video host: rate clamping, restart after the ended state, auto-pause
 * when leaving the viewport, error text fallback, and the effect of autoplay on playWhenReady.
 */
package com.zenlafen.xelement.video

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future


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

/*
 * Shows a video inside a FrameLayout by stacking a player view, a poster image, a danmu overlay, a
 * center play button and a bottom control bar, and drives a player that is only created once the
 * view is attached. Setters first store their value in fields and pass it to the player only when
 * one exists or the view is attached; ensurePlayer replays those stored values through
 * applyPlayerState when it builds the player. A player listener and two main-thread progress loops
 * turn player state into callbacks and control-bar updates, and applyOverlayState and
 * updatePosterVisibility recompute the overlays after each change. Fullscreen moves the same
 * player into a Dialog that has its own control bar and danmu overlay. Detaching saves the
 * playback position and releases the player, and the next attach resumes from that position.
 */
@Suppress("unused")
class VideoHostView(context: Context) : FrameLayout(context) {
  
  companion object {
    /**
     * Period of both progress loops: each one reposts every 250 ms, so it sends about four updates
     * per second while the player is playing or buffering.
     */
    private const val TIME_UPDATE_INTERVAL_MS = 250L
    /**
     * One single-thread executor shared by every instance, so poster downloads from all video
     * views run one at a time in submission order; nothing here shuts it down.
     */
    private val POSTER_EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()

    // Player playback states
    private const val STATE_IDLE = 1
    private const val STATE_BUFFERING = 2
    private const val STATE_READY = 3
    private const val STATE_ENDED = 4

    // Player repeat modes
    private const val REPEAT_MODE_OFF = 0
    private const val REPEAT_MODE_ONE = 1

    /**
     * Sentinel compared with the player's duration: while the duration equals it, onLoadedMetadata
     * is held back and setInitialTime keeps its seek pending unless the player is already READY.
     */
    private const val TIME_UNSET = -9223372036854775807L

    // Player view resize modes
    private const val RESIZE_MODE_FIT = 0
    private const val RESIZE_MODE_FILL = 3
    private const val RESIZE_MODE_ZOOM = 4
  }

  /**
   * Inline surface; it holds the player only while not fullscreen, because enterFullscreen hands
   * the player to fullscreenPlayerView and exitFullscreen hands it back.
   */
  val playerView: PlayerView
  val posterView: AppCompatImageView
  internal val danmuOverlay: VideoDanmuOverlayView
  private val centerPlayButton: AppCompatImageView
  val controlBar: VideoControlBar

  /**
   * Built by ensurePlayer and set back to null by releasePlayer on detach; while it is null, most
   * setters only record their value.
   */
  private var player: SimpleExoPlayer? = null
  /**
   * Trimmed, and null when blank; a null source hides the control bar and the center button, and
   * makes play return early.
   */
  private var source: String? = null
  private var showMuteButton = false
  private var showPlayButton = true
  private var showCenterPlayButton = true
  private var showFullscreenButton = true
  private var showDanmuButton = false
  private var muted = false
  internal var danmuEnabled = false
  private var isFullscreen = false
  private var autoplay = false
  private var autoPauseEnabled = true
  private var controlsEnabled = true
  private var loop = false
  private var playbackRate = 1f
  private var posterUrl: String? = null
  private var borderRadiusPx = 0f

  // Fullscreen Dialog
  private var fullscreenDialog: Dialog? = null
  /**
   * Non-null only between enterFullscreen and exitFullscreen; every use goes through ?. so the
   * inline path keeps working while they are null.
   */
  private var fullscreenPlayerView: PlayerView? = null
  private var fullscreenControlBar: VideoControlBar? = null
  private var fullscreenDanmuOverlay: VideoDanmuOverlayView? = null
  /**
   * Keeps the first Activity that setFullscreen finds, so later toggles skip the rest of the
   * lookup chain.
   */
  private var cachedActivity: Activity? = null

  /**
   * Consulted second, after cachedActivity, when setFullscreen looks for an Activity.
   */
  var activityProvider: (() -> Activity?)? = null

  /**
   * Survives source changes: setSource resets resumePositionMs and pendingSeekPositionMs from it,
   * so each new source starts at the configured initial time.
   */
  private var configuredInitialPositionMs = 0L
  /**
   * Position that currentPositionMs reports while there is no player; seekTo, setInitialTime,
   * setSource, stop and releasePlayer write it.
   */
  private var resumePositionMs = 0L
  /**
   * Position still to be applied once a player can take it, or null when nothing is pending. A 0
   * is never stored, so starting from the beginning needs no deferred seek. ensurePlayer, the
   * STATE_READY branch, seekTo and setInitialTime consume it.
   */
  private var pendingSeekPositionMs: Long? = null
  /**
   * A positive value replaces the player's duration in every progress report through
   * effectiveDurationMs; 0 means the player's own duration is used.
   */
  private var durationOverrideMs = 0L
  /**
   * Makes onLoadedMetadata fire at most once per source; setSource clears it.
   */
  private var loadedMetadataDispatched = false
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Prevents progressRunnable from being posted twice: the start and stop methods check it, so
   * repeated calls leave at most one pending post.
   */
  private var progressLoopRunning = false
  /**
   * Reused by isVisibleInViewport, so no new Rect is allocated on each scroll or layout callback.
   */
  private val visibleRect = Rect()
  @Suppress("DEPRECATION")
  private var posterLoadFuture: Future<*>? = null
  /**
   * Raised for every poster request and on detach; a finished download applies its bitmap only if
   * the token it captured still equals this value, so stale or cancelled loads are dropped.
   */
  private var posterLoadToken = 0L
  private var fullscreenProgressRunning = false
  /**
   * Scroll and layout callbacks rerun the auto-pause check, because scrolling the view off screen
   * does not change its own visibility flags.
   */
  private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
    handleVisibilityChange()
  }
  private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
    handleVisibilityChange()
  }
  /**
   * Runs once right after startProgressLoop, then reposts itself every 250 ms while the view is
   * attached and the player is playing or buffering. When neither holds, it clears the flag
   * itself, so the next startProgressLoop can post it again.
   */
  private val progressRunnable = object : Runnable {
    override fun run() {
      dispatchPlaybackProgress()
      if (isAttachedToWindow && shouldKeepProgressLoopRunning()) {
        mainHandler.postDelayed(this, TIME_UPDATE_INTERVAL_MS)
      } else {
        progressLoopRunning = false
      }
    }
  }

  /**
   * Event callbacks. onTimeUpdate gets the position and the effective duration in ms, onProgress
   * gets the player's bufferedPercentage value while buffering, and onSeeked gets the clamped position.
   */
  var onPlay: (() -> Unit)? = null
  var onPause: (() -> Unit)? = null
  var onEnded: (() -> Unit)? = null
  var onTimeUpdate: ((Long, Long) -> Unit)? = null
  var onSeeked: ((Long) -> Unit)? = null
  var onError: ((String) -> Unit)? = null
  var onWaiting: (() -> Unit)? = null
  var onLoadedMetadata: (() -> Unit)? = null
  var onProgress: ((Int) -> Unit)? = null
  var onFullscreenChange: ((Boolean) -> Unit)? = null

  /**
   * Children are added in z-order: video, poster, danmu, center button, control bar. Each later
   * view draws over the earlier ones and receives touches before them.
   */
  init {
    // Clip to border-radius
    outlineProvider = object : android.view.ViewOutlineProvider() {
      override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
        // borderRadiusPx is read on every outline query, so setBorderRadius only has to call
        // invalidateOutline to apply a new radius.
        outline.setRoundRect(0, 0, view.width, view.height, borderRadiusPx)
      }
    }

    // Video player
    playerView = PlayerView(context).apply {
      setUseController(false)
      setShutterBackgroundColor(Color.BLACK)
    }
    addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

    // Poster overlay
    posterView = AppCompatImageView(context).apply {
      layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
      scaleType = ImageView.ScaleType.CENTER_CROP
      setBackgroundColor(Color.BLACK)
      // Starts hidden; updatePosterVisibility alone decides when it is shown.
      visibility = View.GONE
      importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }
    addView(posterView)

    // Danmu overlay
    danmuOverlay = VideoDanmuOverlayView(context)
    addView(danmuOverlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

    // Center play button overlay
    centerPlayButton = AppCompatImageView(context).apply {
      layoutParams = LayoutParams(dp(48f), dp(48f)).apply {
        gravity = Gravity.CENTER
      }
      setImageResource(android.R.drawable.ic_media_play)
      // A translucent black backdrop keeps the icon visible over bright frames.
      setBackgroundColor(Color.parseColor("#66000000"))
      setPadding(dp(12f), dp(12f), dp(12f), dp(12f))
      scaleType = ImageView.ScaleType.CENTER_INSIDE
      visibility = View.GONE
    }
    addView(centerPlayButton)

    // Control bar overlay
    controlBar = VideoControlBar(context).apply {
      layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
        gravity = Gravity.BOTTOM
      }
    }
    addView(controlBar)

    // Wire center play button
    centerPlayButton.setOnClickListener {
      // Same toggle as the control bar's play button.
      if (isPlaying) pause() else play()
    }

    // Wire control bar callbacks
    controlBar.onPlayToggle = {
      if (isPlaying) pause() else play()
    }
    controlBar.onSeek = { seekTo(it) }
    controlBar.onDanmuToggle = {
      setDanmuEnabled(!danmuEnabled)
    }
    controlBar.onMuteToggle = { setMuted(!muted) }
    controlBar.onFullscreenToggle = { setFullscreen(!isFullscreen) }

    // Runs once so the overlays match the initial field values; with no source yet, both buttons
    // and the bar stay hidden.
    applyOverlayState()
    updatePosterVisibility()
  }

  /**
   * False when there is no player, which includes the whole time the view is detached.
   */
  val isPlaying: Boolean
    get() = player?.isPlaying ?: false

  /**
   * Clamps a negative player position to 0. With no player it falls back to resumePositionMs, for
   * example the position that releasePlayer saved on detach.
   */
  fun currentPositionMs(): Long =
    player?.currentPosition?.coerceAtLeast(0L) ?: resumePositionMs

  internal fun debugHasPlayer(): Boolean = player != null

  internal fun debugSource(): String? = source

  /**
   * Returns without effect if no player can be obtained or no source is set. From STATE_IDLE it
   * first seeks to 0 and prepares. shouldRestartPlaybackFromBeginning, given the state, can also
   * seek to 0. Only then is setPlayWhenReady(true) issued and the danmu and overlays resynced.
   */
  fun play() {
    // Creates the player here if the view is attached but has none yet.
    val currentPlayer = currentPlayerOrAttached() ?: return

    val hasSource = source != null
    Log.w("LynxUIVideoDebug", "VideoHostView.play source=$source attached=$isAttachedToWindow hasPlayer=${player != null} playbackState=${currentPlayer.playbackState} playWhenReady=${currentPlayer.playWhenReady}")

    if (!hasSource) return

    if (currentPlayer.playbackState == STATE_IDLE) {
      currentPlayer.seekTo(0L)
      currentPlayer.prepare()
    }

    if (shouldRestartPlaybackFromBeginning(currentPlayer.playbackState)) {
      currentPlayer.seekTo(0L)
    }
    currentPlayer.setPlayWhenReady(true)
    currentPlayer.setPlayWhenReady(true)
    syncDanmuPlaybackState()
    applyOverlayState()
  }

  /**
   * Calls setPlayWhenReady(false) on the player if there is one, then pauses the danmu overlays and re-evaluates
   * the poster and overlays, so the center play button can reappear.
   */
  fun pause() {
    player?.setPlayWhenReady(false)
    syncDanmuPlaybackState()
    updatePosterVisibility()
    applyOverlayState()
  }

  /**
   * Resets the stored position to 0 and clears any pending seek, so the next play starts at the
   * beginning. It also stops the inline loop and zeroes both progress bars; the duration they show
   * is the override if one is set, otherwise 0.
   */
  fun stop() {
    val currentPlayer = player
    currentPlayer?.stop()
    currentPlayer?.seekTo(0L)
    resumePositionMs = 0L
    pendingSeekPositionMs = null
    stopProgressLoop()
    controlBar.updateProgress(0, effectiveDurationMs(0), 0)
    fullscreenControlBar?.updateProgress(0, effectiveDurationMs(0), 0)
    applyOverlayState()
    updatePosterVisibility()
  }

  /**
   * Negative input is clamped to 0. The position is recorded first, so that with no player it is
   * applied later by ensurePlayer. With a player, playWhenReady is read before seekTo, setPlayWhenReady(true) is issued again if
   * playWhenReady was true, and the pending value is cleared. For example, seekTo(-500) records 0, leaves
   * nothing pending and reports onSeeked(0).
   */
  fun seekTo(positionMs: Long) {
    val clampedPositionMs = positionMs.coerceAtLeast(0L)
    resumePositionMs = clampedPositionMs
    pendingSeekPositionMs = clampedPositionMs.takeIf { it > 0L }

    currentPlayerOrAttached()?.let {
      val shouldRestorePlayback = it.playWhenReady
      it.seekTo(clampedPositionMs)
      if (shouldRestorePlayback) {
        it.setPlayWhenReady(true)
      }
      pendingSeekPositionMs = null
    }

    // Danmu on screen belongs to the old position, so both overlays are cleared.
    danmuOverlay.clearAll()
    fullscreenDanmuOverlay?.clearAll()

    onSeeked?.invoke(clampedPositionMs)
    dispatchPlaybackProgress()
    syncDanmuPlaybackState()
    applyOverlayState()
    updatePosterVisibility()
  }

  /**
   * Converts seconds to whole ms, truncating and clamping at 0: 12.3456 gives 12345 and -1 gives
   * 0. The inline bar is refreshed at once unless the user is dragging it; the fullscreen bar
   * picks up the override on its next loop tick.
   */
  fun setDurationOverride(seconds: Double) {
    durationOverrideMs = (seconds * 1000).toLong().coerceAtLeast(0L)
    val currentPlayer = player
    val positionMs = currentPlayer?.currentPosition?.coerceAtLeast(0L) ?: 0L
    // orZero turns an unset or negative player duration into 0.
    val rawDurationMs = (currentPlayer?.duration ?: 0L).orZero()
    if (!controlBar.isSeeking) {
      controlBar.updateProgress(positionMs, effectiveDurationMs(rawDurationMs), currentPlayer?.bufferedPercentage ?: 0)
    }
  }

  /**
   * true becomes REPEAT_MODE_ONE and false becomes REPEAT_MODE_OFF, passed to m. The field is also
   * kept so applyPlayerState can replay it on a new player.
   */
  fun setLoop(value: Boolean) {
    loop = value
    currentPlayerOrAttached()?.setRepeatMode(
      if (value) REPEAT_MODE_ONE
      else REPEAT_MODE_OFF
    )
  }

  /**
   * Passes 0f when muted and 1f otherwise to S, and the flag is kept for applyPlayerState.
   */
  fun setMuted(value: Boolean) {
    muted = value
    currentPlayerOrAttached()?.setVolume(if (value) 0f else 1f)
    applyOverlayState()
  }

  /**
   * Asking for the current state returns early. Otherwise the Activity is looked up in order: the
   * cache, activityProvider, ContextUtils, the context's wrapper chain and finally the view
   * hierarchy. If every step fails, the flag stays unchanged and nothing is shown.
   */
  fun setFullscreen(enabled: Boolean) {
    if (isFullscreen == enabled) return

    var activity = cachedActivity
      ?: activityProvider?.invoke()
      ?: com.zenlafen.tasm.utils.ContextUtils.getActivity(context)
      ?: resolveActivity()
      ?: findActivityFromViewHierarchy()

    if (activity != null) cachedActivity = activity

    if (activity == null) {
      android.util.Log.e("LynxUIVideoDebug", "setFullscreen: ABORT \u2014 no Activity available!")
      return
    }

    // Set before entering or exiting, so when exitFullscreen's dismiss triggers the dialog
    // listener's setFullscreen(false), that call sees the new state and returns at once.
    isFullscreen = enabled

    if (enabled) {
      enterFullscreen(activity)
    } else {
      exitFullscreen(activity)
    }

    controlBar.setFullscreenState(isFullscreen)

    onFullscreenChange?.invoke(isFullscreen)
  }

  /**
   * The normalized rate is wrapped in PlaybackParameters and passed to setPlaybackParameters, and it is stored for applyPlayerState.
   */
  fun setPlaybackRate(rate: Float) {
    playbackRate = normalizePlaybackRate(rate)
    currentPlayerOrAttached()?.setPlaybackParameters(PlaybackParameters(playbackRate))
  }

  /**
   * resolvePlayWhenReadyAfterAutoplayChange combines the player's current playWhenReady with the new flag to
   * choose the value passed to w.
   */
  fun setAutoplay(value: Boolean) {
    autoplay = value
    currentPlayerOrAttached()?.let {
      it.setPlayWhenReady(
        resolvePlayWhenReadyAfterAutoplayChange(it.playWhenReady, value)
      )
    }
    updatePosterVisibility()
  }

  /**
   * Only stored here; handleVisibilityChange and onDetachedFromWindow read it.
   */
  fun setAutoPauseEnabled(value: Boolean) {
    autoPauseEnabled = value
  }

  fun setControlsEnabled(value: Boolean) {
    controlsEnabled = value
    applyOverlayState()
  }

  fun setShowMuteButton(value: Boolean) {
    showMuteButton = value
    applyOverlayState()
  }

  fun setShowPlayButton(value: Boolean) {
    showPlayButton = value
    applyOverlayState()
  }

  fun setShowFullscreenButton(value: Boolean) {
    showFullscreenButton = value
    applyOverlayState()
  }

  fun setShowCenterPlayButton(value: Boolean) {
    showCenterPlayButton = value
    applyOverlayState()
  }

  /**
   * Blank or whitespace-only URLs become null, which clears the poster image and keeps the poster
   * view hidden.
   */
  fun setPosterUrl(value: String?) {
    posterUrl = value?.trim()?.takeIf(String::isNotEmpty)
    loadPosterIfNeeded()
    updatePosterVisibility()
  }

  /**
   * Disabling hides both overlays and calls clearAll on them; enabling shows them and syncs their
   * paused state with isPlaying.
   */
  fun setDanmuEnabled(value: Boolean) {
    danmuEnabled = value
    danmuOverlay.visibility = if (value) View.VISIBLE else View.GONE
    fullscreenDanmuOverlay?.visibility = if (value) View.VISIBLE else View.GONE
    if (!value) {
      danmuOverlay.clearAll()
      fullscreenDanmuOverlay?.clearAll()
    } else {
      syncDanmuPlaybackState()
    }
    applyOverlayState()
  }

  fun setDanmuButtonEnabled(value: Boolean) {
    showDanmuButton = value
    applyOverlayState()
  }

  /**
   * Ignored while danmu is disabled; otherwise the text goes to the inline overlay and, when
   * fullscreen, to the fullscreen overlay as well.
   */
  fun sendDanmu(text: String, color: Int) {
    if (!danmuEnabled) {
      return
    }
    danmuOverlay.submit(text, color)
    fullscreenDanmuOverlay?.submit(text, color)
  }

  /**
   * The value is in dp: 8 on a density-2.0 screen gives 16 px. Clipping is switched on only for a
   * positive radius.
   */
  fun setBorderRadius(value: Double) {
    borderRadiusPx = (value * resources.displayMetrics.density).toFloat()
    clipToOutline = borderRadiusPx > 0f
    invalidateOutline()
  }

  internal fun setObjectFit(objectFit: VideoObjectFit) {
    playerView.resizeMode = when (objectFit) {
      VideoObjectFit.FILL -> RESIZE_MODE_FILL
      VideoObjectFit.COVER -> RESIZE_MODE_ZOOM
      VideoObjectFit.CONTAIN -> RESIZE_MODE_FIT
    }
  }

  /**
   * Stores the position both as the configured start for future sources and as the current resume
   * point. If a player exists and either its duration is known or it is in STATE_READY, the
   * position goes to seekTo at once. Otherwise it stays pending until STATE_READY. For example, 1.5
   * gives 1500 pending, and 0 leaves nothing pending.
   */
  fun setInitialTime(seconds: Double) {
    val initialPositionMs = (seconds * 1000).toLong().coerceAtLeast(0L)
    configuredInitialPositionMs = initialPositionMs
    resumePositionMs = initialPositionMs
    pendingSeekPositionMs = initialPositionMs.takeIf { it > 0L }
    player?.let { currentPlayer ->
      if (
        currentPlayer.duration != TIME_UNSET ||
        currentPlayer.playbackState == STATE_READY
      ) {
        currentPlayer.seekTo(initialPositionMs)
        pendingSeekPositionMs = null
      }
    }
    updatePosterVisibility()
  }

  /**
   * An unchanged normalized source returns early, so setting the same value again does not reload.
   * A new source resets the metadata flag and the start position to configuredInitialPositionMs.
   * Without a player only the overlays update, and ensurePlayer loads the source later.
   */
  fun setSource(value: String?) {
    val normalized = value?.trim()?.takeIf(String::isNotEmpty)
    if (source == normalized) {
      return
    }
    source = normalized
    loadedMetadataDispatched = false
    resumePositionMs = configuredInitialPositionMs
    pendingSeekPositionMs = configuredInitialPositionMs.takeIf { it > 0L }

    val currentPlayer = currentPlayerOrAttached()
    if (currentPlayer == null) {
      applyOverlayState()
      updatePosterVisibility()
      return
    }

    currentPlayer.stop()
    // Remove every media item from the player's playlist
    currentPlayer.clearMediaItems()

    // Only after the old items are removed is the new URL wrapped by MediaItem.fromUri and passed to setMediaItem,
    // followed by prepare and a replay of the stored loop, mute, autoplay and rate settings. A null
    // source leaves the player without an item.
    source?.let { url ->
      currentPlayer.setMediaItem(MediaItem.fromUri(url))
      currentPlayer.prepare()
      applyPlayerState(currentPlayer)
      if (autoplay) {
        currentPlayer.setPlayWhenReady(true)
      }
    }

    applyOverlayState()
    updatePosterVisibility()
  }

  /**
   * Returns the existing player, or creates one only when the view is attached, so setters called
   * before attach just store their values.
   */
  private fun currentPlayerOrAttached(): SimpleExoPlayer? {
    if (player != null) return player
    if (isAttachedToWindow) {
      return ensurePlayer()
    }
    return null
  }

  /**
   * Replays every stored setting onto a player; it runs for each new player and after each source
   * swap, so values set while detached are not lost.
   */
  private fun applyPlayerState(currentPlayer: SimpleExoPlayer) {
    currentPlayer.setRepeatMode(
      if (loop) REPEAT_MODE_ONE
      else REPEAT_MODE_OFF
    )
    currentPlayer.setVolume(if (muted) 0f else 1f)
    currentPlayer.setPlayWhenReady(autoplay)
    currentPlayer.setPlaybackParameters(PlaybackParameters(playbackRate))
  }

  /**
   * Returns the existing player if there is one. Otherwise it builds a player, attaches it to
   * playerView, registers a listener bound to this instance, replays the stored settings, loads
   * the stored source and applies any pending seek.
   */
  private fun ensurePlayer(): SimpleExoPlayer {
    player?.let { return it }
    // Builder(context).build(): a builder may be used only once
    val currentPlayer = SimpleExoPlayer.Builder(context).build()
    player = currentPlayer
    playerView.setPlayer(currentPlayer)
    currentPlayer.addListener(object : Player.EventListener {
      override fun onPlaybackStateChanged(state: Int) {
        when (state) {
          // A pending seek is applied first, so the metadata, progress and poster checks that
          // follow see the target position; if autoplay is set, setPlayWhenReady(true) is issued afterwards
          // until onLoadedMetadata has been dispatched for the source.
          STATE_READY -> {
            pendingSeekPositionMs?.let {
              pendingSeekPositionMs = null
              currentPlayer.seekTo(it)
            }
            val firstReady = !loadedMetadataDispatched
            maybeDispatchLoadedMetadata(currentPlayer)
            dispatchPlaybackProgress()
            if (autoplay && firstReady) {
              currentPlayer.setPlayWhenReady(true)
            }
            updatePosterVisibility()
            applyOverlayState()
          }
          // The loop also starts on buffering, so onProgress keeps reporting bufferedPercentage while playback is
          // stalled.
          STATE_BUFFERING -> {
            onWaiting?.invoke()
            startProgressLoop()
            updatePosterVisibility()
          }
          STATE_ENDED -> {
            dispatchPlaybackProgress()
            onEnded?.invoke()
            stopProgressLoop()
            updatePosterVisibility()
            applyOverlayState()
          }
          STATE_IDLE -> {
            stopProgressLoop()
            updatePosterVisibility()
            applyOverlayState()
          }
        }
      }

      // Only the message and the error type are forwarded; the player is not released here.
      override fun onPlayerError(error: ExoPlaybackException) {
        onError?.invoke(
          resolvePlaybackErrorMessage(
            error.message,
            "type=${error.type}"
          )
        )
        updatePosterVisibility()
        applyOverlayState()
      }

      // A stop while playWhenReady is still true and the state is not ENDED gets no onPause and keeps the
      // loop running. onPause fires only once playWhenReady has turned false.
      override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
          onPlay?.invoke()
          startProgressLoop()
          if (fullscreenDialog != null) startFullscreenProgressLoop()
        } else if (!currentPlayer.playWhenReady) {
          onPause?.invoke()
          stopProgressLoop()
        } else if (currentPlayer.playbackState == STATE_ENDED) {
          stopProgressLoop()
        }
        syncDanmuPlaybackState()
        updatePosterVisibility()
        applyOverlayState()
      }
    })
    applyPlayerState(currentPlayer)
    source?.let {
      currentPlayer.setMediaItem(MediaItem.fromUri(it))
      currentPlayer.prepare()
    }
    // Applied after the source is loaded and then cleared, so the STATE_READY branch does not
    // apply it a second time.
    pendingSeekPositionMs?.let {
      pendingSeekPositionMs = null
      currentPlayer.seekTo(it)
    }
    return currentPlayer
  }

  /**
   * Saves the current position both as the resume point and as a pending seek, so the next attach
   * resumes there through ensurePlayer; a position of 0 leaves nothing pending. It then issues
   * setPlayWhenReady(false), detaches the player from the view and releases it.
   */
  private fun releasePlayer() {
    player?.let { currentPlayer ->
      val currentPositionMs = currentPlayer.currentPosition.coerceAtLeast(0L)
      resumePositionMs = currentPositionMs
      pendingSeekPositionMs = currentPositionMs.takeIf { it > 0L }
      currentPlayer.setPlayWhenReady(false)
      playerView.setPlayer(null)
      currentPlayer.release()
    }
    player = null
  }

  /**
   * Recomputes every overlay from the stored fields and the player each time, so repeated calls
   * give the same result. The fullscreen bar only gets the playing, muted and danmu flags; its
   * button visibilities were copied once in enterFullscreen.
   */
  private fun applyOverlayState() {
    val hasSource = source != null
    val showPlaying = shouldPresentAsPlaying()

    // Center play button: hidden when playing, visible when paused
    centerPlayButton.visibility = if (
      controlsEnabled && showCenterPlayButton && !showPlaying && hasSource
    ) View.VISIBLE else View.GONE

    // Control bar: visible when source is set AND controls are enabled
    controlBar.visibility = if (controlsEnabled && hasSource) View.VISIBLE else View.GONE
    controlBar.setPlaying(showPlaying)
    controlBar.setMuted(muted)
    controlBar.setDanmuEnabled(danmuEnabled)
    controlBar.setFullscreenState(isFullscreen)
    controlBar.setPlayButtonVisible(showPlayButton)
    controlBar.setMuteButtonVisible(showMuteButton)
    controlBar.setDanmuButtonVisible(showDanmuButton)
    controlBar.setFullscreenButtonVisible(showFullscreenButton)

    fullscreenControlBar?.setPlaying(showPlaying)
    fullscreenControlBar?.setMuted(muted)
    fullscreenControlBar?.setDanmuEnabled(danmuEnabled)
  }

  /**
   * ENDED and IDLE never count as playing. Otherwise playWhenReady must be true and the player must be
   * playing, buffering, ready or being scrubbed, so with playWhenReady false the center button shows even
   * when the player is READY.
   */
  private fun shouldPresentAsPlaying(): Boolean {
    val currentPlayer = player ?: return false
    return when (currentPlayer.playbackState) {
      STATE_ENDED,
      STATE_IDLE -> false
      else -> currentPlayer.playWhenReady && (currentPlayer.isPlaying || isUserSeeking()
        || currentPlayer.playbackState == STATE_BUFFERING
        || currentPlayer.playbackState == STATE_READY)
    }
  }

  /**
   * Dragging either bar keeps the view presented as playing.
   */
  private fun isUserSeeking(): Boolean =
    controlBar.isSeeking || fullscreenControlBar?.isSeeking == true

  /**
   * The poster shows only before any position has been reached: a poster URL and a source are set,
   * the view is not presented as playing, and the position is 0 or less. A pause later in the
   * video keeps the frame instead of the poster.
   */
  private fun updatePosterVisibility() {
    val hasPoster = posterUrl?.isNotBlank() == true
    val shouldShowPoster = hasPoster &&
      source != null &&
      !shouldPresentAsPlaying() &&
      currentPositionMs() <= 0L
    posterView.visibility = if (shouldShowPoster) View.VISIBLE else View.GONE
  }

  /**
   * Fires once per source, and only after the player's duration differs from TIME_UNSET.
   */
  private fun maybeDispatchLoadedMetadata(currentPlayer: SimpleExoPlayer) {
    if (loadedMetadataDispatched || source == null || currentPlayer.duration == TIME_UNSET) {
      return
    }
    loadedMetadataDispatched = true
    onLoadedMetadata?.invoke()
  }

  /**
   * Called from the loop, from state changes and from seekTo. onProgress fires only while
   * buffering and onTimeUpdate only while playing, but the inline bar is updated unless it is
   * being dragged, so a seek while paused still moves its thumb.
   */
  private fun dispatchPlaybackProgress() {
    val currentPlayer = player ?: return
    val positionMs = currentPlayer.currentPosition.coerceAtLeast(0L)
    val rawDurationMs = currentPlayer.duration.orZero()
    if (currentPlayer.playbackState == STATE_BUFFERING) {
      onProgress?.invoke(currentPlayer.bufferedPercentage)
    }
    if (currentPlayer.isPlaying) {
      onTimeUpdate?.invoke(positionMs, effectiveDurationMs(rawDurationMs))
    }
    if (!controlBar.isSeeking) {
      controlBar.updateProgress(positionMs, effectiveDurationMs(rawDurationMs), currentPlayer.bufferedPercentage)
    }
  }

  private fun startProgressLoop() {
    if (progressLoopRunning) {
      return
    }
    progressLoopRunning = true
    mainHandler.post(progressRunnable)
  }

  /**
   * removeCallbacks drops any pending repost, so no update arrives after the loop is stopped.
   */
  private fun stopProgressLoop() {
    if (!progressLoopRunning) {
      return
    }
    progressLoopRunning = false
    mainHandler.removeCallbacks(progressRunnable)
  }

  private fun shouldKeepProgressLoopRunning(): Boolean {
    val currentPlayer = player ?: return false
    return currentPlayer.isPlaying || currentPlayer.playbackState == STATE_BUFFERING
  }

  private fun syncDanmuPlaybackState() {
    danmuOverlay.setPlaybackPaused(!isPlaying)
    fullscreenDanmuOverlay?.setPlaybackPaused(!isPlaying)
  }

  /**
   * Each call cancels the previous download and clears the image before starting a new one. The
   * URL is fetched and decoded on POSTER_EXECUTOR; any failure gives null and leaves the poster
   * blank. The bitmap is posted back to the main thread and applied only if both the token and the
   * URL still match.
   */
  @Suppress("DEPRECATION")
  private fun loadPosterIfNeeded() {
    val currentPosterUrl = posterUrl
    // Pre-increment, so this request's token is the new value that later calls and detach will
    // move past.
    val requestToken = ++posterLoadToken
    posterLoadFuture?.cancel(true)
    posterView.setImageDrawable(null)

      if (currentPosterUrl.isNullOrBlank()) {
        return
      }

      posterLoadFuture = POSTER_EXECUTOR.submit {
        val posterBitmap = runCatching {
          java.net.URL(currentPosterUrl).openStream().use { BitmapFactory.decodeStream(it) }
        }.getOrNull() ?: return@submit

      post {
        if (posterLoadToken == requestToken && posterUrl == currentPosterUrl) {
          posterView.setImageBitmap(posterBitmap)
        }
      }
    }
  }

  /**
   * Returns without a dialog when there is no player. The player is set on the new view and then
   * removed from playerView, so only the fullscreen view holds it. The fullscreen bar copies the
   * inline flags once, and its toggles update the host's fields before syncing its own state from
   * them.
   */
  private fun enterFullscreen(activity: Activity) {
    val currentPlayer = player ?: return

    // Create fullscreen player view
    fullscreenPlayerView = PlayerView(context).apply {
      setUseController(false)
      setShutterBackgroundColor(Color.BLACK)
      resizeMode = playerView.resizeMode
      setPlayer(currentPlayer)
    }
    playerView.setPlayer(null)

    // Create full-width danmu overlay for fullscreen mode
    fullscreenDanmuOverlay = VideoDanmuOverlayView(context).apply {
      visibility = if (danmuEnabled) View.VISIBLE else View.GONE
      setPlaybackPaused(!currentPlayer.isPlaying)
    }

    // Create fullscreen control bar with same state
    fullscreenControlBar = VideoControlBar(context).apply {
      setPlaying(shouldPresentAsPlaying())
      setMuted(this@VideoHostView.muted)
      setDanmuEnabled(this@VideoHostView.danmuEnabled)
      setFullscreenState(true)
      setPlayButtonVisible(showPlayButton)
      setMuteButtonVisible(showMuteButton)
      setDanmuButtonVisible(showDanmuButton)
      setFullscreenButtonVisible(showFullscreenButton)
      // Calls w directly instead of play(), so the source and state checks in play are not applied
      // on this path.
      onPlayToggle = {
        if (currentPlayer.isPlaying) currentPlayer.setPlayWhenReady(false)
        else currentPlayer.setPlayWhenReady(true)
      }
      onSeek = { seekTo(it) }
      onDanmuToggle = {
        this@VideoHostView.setDanmuEnabled(!this@VideoHostView.danmuEnabled)
        setDanmuEnabled(this@VideoHostView.danmuEnabled)
      }
      onMuteToggle = {
        this@VideoHostView.setMuted(!this@VideoHostView.muted)
        setMuted(this@VideoHostView.muted)
      }
      onFullscreenToggle = { setFullscreen(false) }
    }

    // Full-screen container with danmu overlay and control bar
    val container = FrameLayout(context).apply {
      addView(fullscreenPlayerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
      addView(fullscreenDanmuOverlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
      addView(fullscreenControlBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    // Create fullscreen dialog
    fullscreenDialog = Dialog(activity).apply {
      requestWindowFeature(Window.FEATURE_NO_TITLE)
      setContentView(container, ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      ))
      window?.apply {
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundDrawable(ColorDrawable(Color.BLACK))
      }
      // Any dismissal, such as a back press, goes through setFullscreen(false) to restore the
      // inline state; when exitFullscreen does the dismissing, isFullscreen is already false and
      // that call returns at once.
      setOnDismissListener {
        setFullscreen(false)
      }
    }

    // Lock to landscape and hide system UI
    activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    fullscreenDialog?.window?.let { hideSystemUI(it) }
    fullscreenDialog?.show()

    // Drives only the fullscreen bar; the inline loop is left as it is.
    startFullscreenProgressLoop()
  }

  /**
   * Updates only the fullscreen bar and fires no callbacks. It reposts every 250 ms while the view
   * is attached, the dialog exists and the player is playing or buffering, and clears its flag
   * otherwise.
   */
  private val fullscreenProgressRunnable = object : Runnable {
    override fun run() {
      val fp = player ?: return
      val pos = fp.currentPosition.coerceAtLeast(0L)
      val dur = effectiveDurationMs(fp.duration.orZero())
      if (fullscreenControlBar?.isSeeking != true) {
        fullscreenControlBar?.updateProgress(pos, dur, fp.bufferedPercentage)
      }
      if (isAttachedToWindow && fullscreenDialog != null && (fp.isPlaying || fp.playbackState == STATE_BUFFERING)) {
        mainHandler.postDelayed(this, TIME_UPDATE_INTERVAL_MS)
      } else {
        fullscreenProgressRunning = false
      }
    }
  }

  private fun startFullscreenProgressLoop() {
    if (fullscreenProgressRunning) return
    fullscreenProgressRunning = true
    mainHandler.post(fullscreenProgressRunnable)
  }

  private fun stopFullscreenProgressLoop() {
    if (!fullscreenProgressRunning) return
    fullscreenProgressRunning = false
    mainHandler.removeCallbacks(fullscreenProgressRunnable)
  }

  /**
   * Stops the fullscreen loop first so it cannot post to a bar that is about to be dropped. It
   * then moves the player back, discards the fullscreen views, dismisses the dialog and restores
   * orientation and system bars. applyOverlayState resyncs the inline bar with changes made while
   * fullscreen.
   */
  private fun exitFullscreen(activity: Activity) {
    stopFullscreenProgressLoop()
    // Switch the same player back to the inline player view
    player?.let { currentPlayer ->
      fullscreenPlayerView?.setPlayer(null)
      playerView.setPlayer(currentPlayer)
    }

    fullscreenPlayerView = null
    fullscreenControlBar = null
    fullscreenDanmuOverlay = null

    // Dismiss fullscreen dialog
    fullscreenDialog?.dismiss()
    fullscreenDialog = null

    // Restore orientation and show system UI
    activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    showSystemUI(activity)

    applyOverlayState()
  }

  @Suppress("DEPRECATION")
  private fun hideSystemUI(window: Window) {
    // API 30 and later use WindowInsetsController with bars revealed by a swipe; older versions
    // fall back to the immersive-sticky flags.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
      window.decorView.windowInsetsController?.let {
        it.systemBarsBehavior = android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        it.hide(android.view.WindowInsets.Type.systemBars())
      }
    } else {
      window.decorView.systemUiVisibility = (
        android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
        or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        or android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      )
    }
  }

  @Suppress("DEPRECATION")
  private fun showSystemUI(activity: Activity) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
      activity.window.decorView.windowInsetsController?.show(android.view.WindowInsets.Type.systemBars())
    } else {
      // Sets the activity's decor flags back to SYSTEM_UI_FLAG_VISIBLE.
      activity.window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_VISIBLE
    }
  }

  /**
   * Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a wrapper.
   */
  private fun resolveActivity(): Activity? {
    var current: Context? = context
    while (current is ContextWrapper) {
      if (current is Activity) return current
      current = current.baseContext
    }
    return null
  }

  /**
   * Checks the context of each view while walking up the parents, then the rootView's context;
   * this is the last step of setFullscreen's lookup.
   */
  private fun findActivityFromViewHierarchy(): Activity? {
    var current: View? = this
    while (current != null) {
      var ctx: Context? = current.context
      while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
      }
      current = current.parent as? View
    }
    var rootCtx: Context? = rootView.context
    while (rootCtx is ContextWrapper) {
      if (rootCtx is Activity) return rootCtx
      rootCtx = rootCtx.baseContext
    }
    return null
  }

  /**
   * Truncates toward zero: 12 dp at density 2.625 is 31.5, which becomes 31 px.
   */
  private fun dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()

  /**
   * Maps 0, negative values and the TIME_UNSET sentinel to 0.
   */
  private fun Long.orZero(): Long = if (this > 0L) this else 0L

  /**
   * An override of 90000 wins over a player duration of 60000; with an override of 0, the player's
   * value passes through.
   */
  private fun effectiveDurationMs(playerDurationMs: Long): Long =
    durationOverrideMs.takeIf { it > 0L } ?: playerDurationMs

  /**
   * With autoPauseEnabled, setPlayWhenReady(false) is issued first; releasePlayer then saves the position and
   * releases the player. Listeners are removed only while the observer is alive, and raising the
   * poster token makes any download still in flight discard its result.
   */
  override fun onDetachedFromWindow() {
    if (autoPauseEnabled) {
      player?.setPlayWhenReady(false)
    }
    if (viewTreeObserver.isAlive) {
      viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
      viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }
    if (isFullscreen) setFullscreen(false)
    stopProgressLoop()
    releasePlayer()
    posterLoadToken += 1
    posterLoadFuture?.cancel(true)
    super.onDetachedFromWindow()
  }

  /**
   * Mirrors detach: registers the listeners and builds the player, which reloads the source and
   * any pending position. It runs the loop only if the player is already playing or buffering,
   * restarts the poster load and checks visibility.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    Log.w("LynxUIVideoDebug", "VideoHostView.onAttachedToWindow source=$source autoplay=$autoplay player=${player != null}")
    viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    ensurePlayer()
    if (shouldKeepProgressLoopRunning()) {
      startProgressLoop()
    } else {
      stopProgressLoop()
    }
    loadPosterIfNeeded()
    updatePosterVisibility()
    handleVisibilityChange()
  }

  /**
   * All three visibility hooks lead to the same auto-pause check.
   */
  override fun onVisibilityAggregated(isVisible: Boolean) {
    super.onVisibilityAggregated(isVisible)
    handleVisibilityChange()
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    handleVisibilityChange()
  }

  override fun onWindowVisibilityChanged(visibility: Int) {
    super.onWindowVisibilityChanged(visibility)
    handleVisibilityChange()
  }

  /**
   * Passes the auto-pause flag, the playing state and the viewport check to
   * shouldPauseForVisibilityLoss. This path can only pause; it never resumes when the view comes
   * back.
   */
  private fun handleVisibilityChange() {
    if (
      shouldPauseForVisibilityLoss(
        autoPauseEnabled,
        isPlaying,
        isVisibleInViewport(),
      )
    ) {
      pause()
    }
  }

  /**
   * False when the view is detached, not VISIBLE, hidden through an ancestor, or has no part on
   * screen; getGlobalVisibleRect returns false or an empty rect when the view is fully clipped.
   */
  private fun isVisibleInViewport(): Boolean {
    if (!isAttachedToWindow || visibility != View.VISIBLE || !isShown) {
      return false
    }
    if (!getGlobalVisibleRect(visibleRect) || visibleRect.isEmpty) {
      return false
    }
    return true
  }
}
