/*
 * Bridges a Lynx video element to a native VideoHostView and schedules danmu comments against
 * playback time. Prop setters only record values. onPropsUpdated then calls applyToView, which
 * pushes everything to the host and re-sends the source and initial time only when they differ
 * from the last applied values. Host callbacks are bound once in createView and become custom
 * events. Their time updates drive a cursor over a merged, time-sorted list of prop and user
 * danmu. Script methods act on the host directly and report through the callback: 4 when a
 * parameter is rejected, 0 otherwise.
 */
package com.zenlafen.xelement.video

import android.content.Context
import android.util.Log
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.Dynamic
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.LynxUIMethod
import com.zenlafen.tasm.behavior.LynxUIMethodsHolder
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.event.LynxDetailEvent
import com.zenlafen.tasm.utils.ContextUtils

@LynxUIMethodsHolder
open class LynxUIVideo : LynxUI<VideoHostView> {
  constructor(context: LynxContext, params: Any?) : super(context, params)

  constructor(context: LynxContext) : this(context, null)

  companion object {
  private const val TAG = "LynxUIVideoDebug"
    private const val DANMU_REWIND_THRESHOLD_MS = 500L
  }

  /**
   * Null until the first apply, so even an empty prop list differs from it then, and the first
   * apply clears the overlay.
   */
  private var appliedDanmuList: List<VideoDanmuItem>? = null

  /**
   * NaN never compares equal, so the first applyToView always calls setInitialTime.
   */
  private var appliedInitialTimeSeconds = Double.NaN

  /**
   * Stays null until a source is applied, so a src that was never set counts as unchanged and
   * setSource is skipped.
   */
  private var appliedSrc: String? = null

  private var autoPause = true

  private var autoplay = false

  private var borderRadius = 0.0

  private var controls = true

  private var danmuButton = false

  /**
   * Prop and user danmu merged and sorted by timeMs; nextDanmuIndex and syncDanmuCursor index into
   * this list.
   */
  private var danmuList = emptyList<VideoDanmuItem>()

  private var durationSeconds = 0.0

  private var enableDanmu = false

  private var initialTimeSeconds = 0.0

  /**
   * Position of the last dispatch or resync, used to detect backward jumps in playback.
   */
  private var lastDispatchPositionMs = 0L

  private var loop = false

  private var muted = false

  /**
   * Index in danmuList of the first item not yet sent; every earlier item counts as already shown.
   */
  private var nextDanmuIndex = 0

  private var objectFit = VideoObjectFit.CONTAIN

  private var poster: String? = null

  private var propDanmuList = emptyList<VideoDanmuItem>()

  private var showCenterPlayButton = true

  private var showFullscreenButton = true

  private var showMuteButton = false

  private var showPlayButton = true

  private var src: String? = null

  private var videoId: String? = null

  /**
   * Danmu sent through sendDanmu, recorded with their send position so they replay when playback
   * passes that point again.
   */
  private val userDanmuList = mutableListOf<VideoDanmuItem>()

  private fun applyToView() {
    val host = view ?: return
    Log.w(
      TAG,
      "applyToView() videoId=$videoId src=$src hostAttached=${host.isAttachedToWindow} " +
        "hostSource=${host.debugSource()} player=${host.debugHasPlayer()}"
    )
    // These three checks are made before any field is updated, so each one compares against what
    // the host last received.
    val sourceUnchanged = src == appliedSrc
    val initialTimeUnchanged = initialTimeSeconds == appliedInitialTimeSeconds
    val danmuUnchanged = appliedDanmuList == propDanmuList

    if (!sourceUnchanged) {
      host.setSource(src)
      appliedSrc = src
      // A new source should start with a clean send queue.
      if (userDanmuList.isNotEmpty()) {
        userDanmuList.clear()
        rebuildDanmuList()
      }
    }
    host.setAutoplay(autoplay)
    host.setLoop(loop)
    host.setMuted(muted)
    host.setControlsEnabled(controls)
    host.setDurationOverride(durationSeconds)
    host.setShowPlayButton(showPlayButton)
    host.setShowCenterPlayButton(showCenterPlayButton)
    host.setShowFullscreenButton(showFullscreenButton)
    host.setShowMuteButton(showMuteButton)
    host.setDanmuButtonEnabled(danmuButton)
    host.setDanmuEnabled(enableDanmu)
    host.setAutoPauseEnabled(autoPause)
    host.setBorderRadius(borderRadius)
    host.setObjectFit(objectFit)
    host.setPosterUrl(poster)

    // The initial time is re-applied on a source change too, because a new source starts from its
    // own initial position.
    if (!sourceUnchanged || !initialTimeUnchanged) {
      host.setInitialTime(initialTimeSeconds)
      appliedInitialTimeSeconds = initialTimeSeconds
    }

    // The overlay is also cleared when danmu are disabled, so stale comments are never left on
    // screen.
    if (!enableDanmu || !sourceUnchanged || !danmuUnchanged) {
      host.danmuOverlay.clearAll()
    }
    if (!danmuUnchanged) {
      appliedDanmuList = propDanmuList.toList()
    }

    // Moves the cursor to the player's current position, so items before it are not sent in a
    // burst.
    syncDanmuCursor(host.currentPositionMs())
  }

  private fun bindHostCallbacks(host: VideoHostView) {
    host.activityProvider = { ContextUtils.getActivity(lynxContext) }
    host.onPlay = {
      val playPositionMs = host.currentPositionMs()
      if (playPositionMs > 0L) syncDanmuCursor(playPositionMs) else resetDanmuCursor()
      emit("play")
    }
    host.onPause = { emit("pause") }
    // The cursor resets to 0 after the ended event, so a replay or loop sends every danmu again.
    host.onEnded = {
      emit("ended")
      resetDanmuCursor()
    }
    host.onSeeked = { positionMs -> syncDanmuCursor(positionMs) }
    host.onWaiting = { emit("waiting") }
    host.onProgress = { bufferedPercent ->
      emit("progress") { it.addDetail("buffered", bufferedPercent) }
    }
    host.onLoadedMetadata = { emit("loadedmetadata") }
    host.onTimeUpdate = { positionMs, playbackDurationMs ->
      dispatchDanmuIfNeeded(host, positionMs)
      emit("timeupdate") {
        it.addDetail("currentTime", positionMs / 1000.0)
        it.addDetail("duration", resolveDurationSeconds(playbackDurationMs))
      }
    }
    host.onError = { errorMessage -> emit("error") { it.addDetail("errMsg", errorMessage) } }
    host.onFullscreenChange = { isFullscreen ->
      emit("fullscreenchange") {
        it.addDetail("fullScreen", isFullscreen)
        it.addDetail("direction", if (isFullscreen) "horizontal" else "vertical")
      }
    }
  }

  private fun dispatchDanmuIfNeeded(host: VideoHostView, currentMs: Long) {
    if (!enableDanmu || danmuList.isEmpty()) return
    // Playback jumped back: resync the cursor before dispatching; a jump to the start (a loop)
    // resets it, so the items up to now are sent again.
    if (currentMs + DANMU_REWIND_THRESHOLD_MS < lastDispatchPositionMs) {
      if (currentMs < DANMU_REWIND_THRESHOLD_MS) resetDanmuCursor() else syncDanmuCursor(currentMs)
    }
    lastDispatchPositionMs = currentMs
    // Sends every item that is due by now. With items at 1000, 2000 and 2000 ms and the position
    // at 2050 ms, all three are sent in one pass.
    while (nextDanmuIndex < danmuList.size && danmuList[nextDanmuIndex].timeMs <= currentMs) {
      val item = danmuList[nextDanmuIndex]
      host.sendDanmu(item.text, item.color)
      nextDanmuIndex++
    }
  }

  private fun emit(name: String, build: (LynxDetailEvent) -> Unit = {}) {
    val emitter = this.lynxContext.getEventEmitter()
    // getSign identifies this UI as the event target.
    val event = LynxDetailEvent(this.getSign(), name)
    build(event)
    emitter.sendCustomEvent(event)
  }

  private fun rebuildDanmuList() {
    danmuList = (propDanmuList + userDanmuList).sortedBy { it.timeMs }
  }

  private fun resetDanmuCursor() {
    nextDanmuIndex = 0
    lastDispatchPositionMs = 0L
  }

  internal fun resolveDurationSeconds(actualDurationMs: Long): Double {
    // For example, 125000 ms gives 125.0. Zero or a negative value falls back to the duration
    // prop.
    if (actualDurationMs > 0L) return actualDurationMs / 1000.0
    return durationSeconds
  }

  private fun syncDanmuCursor(currentMs: Long) {
    // For items at 1000, 3000 and 5000 ms and a position of 3000, the first later item is at index
    // 2, so the 3000 ms item counts as passed. For a position of 6000, no item is later and the
    // cursor goes to the end.
    val insertIndex = danmuList.indexOfFirst { it.timeMs > currentMs }
    nextDanmuIndex = if (insertIndex >= 0) insertIndex else danmuList.size
    lastDispatchPositionMs = currentMs
  }

  override fun onPropsUpdated() {
    super.onPropsUpdated()
    applyToView()
  }

  @LynxUIMethod
  open fun pause(params: ReadableMap?, callback: Callback?) {
    val host = view
    Log.w(
      TAG,
      "pause() videoId=$videoId src=$src hasView=${host != null} " +
        "isAttached=${host?.isAttachedToWindow} player=${host?.debugHasPlayer()} " +
        "hostSource=${host?.debugSource()}"
    )
    // If there is no view, the callback still receives 0.
    host?.pause()
    callback?.invoke(0)
  }

  @LynxUIMethod
  open fun play(params: ReadableMap?, callback: Callback?) {
    val host = view
    Log.w(
      TAG,
      "play() videoId=$videoId src=$src hasView=${host != null} " +
        "isAttached=${host?.isAttachedToWindow} player=${host?.debugHasPlayer()} " +
        "hostSource=${host?.debugSource()}"
    )
    host?.play()
    callback?.invoke(0)
  }

  @LynxUIMethod
  open fun playbackRate(params: ReadableMap?, callback: Callback?) {
    val rate = params?.getDouble("rate", Double.NaN) ?: Double.NaN
    // Rejects NaN, infinite, zero and negative rates, including a missing "rate" key, which
    // defaults to NaN.
    if (rate.isNaN() || rate.isInfinite() || rate <= 0.0) {
      callback?.invoke(4)
      return
    }
    view?.setPlaybackRate(rate.toFloat())
    callback?.invoke(0)
  }

  @LynxUIMethod
  open fun seek(params: ReadableMap?, callback: Callback?) {
    val position = params?.getDouble("position", Double.NaN) ?: Double.NaN
    if (position.isNaN() || position.isInfinite() || position < 0.0) {
      callback?.invoke(4)
      return
    }
    // The position is in seconds, so 12.5 becomes 12500 ms. The fraction below a millisecond is
    // truncated.
    val positionMs = (position * 1000).toLong()
    view?.seekTo(positionMs)
    // Resyncing here stops the cursor from flushing every danmu that was skipped over.
    syncDanmuCursor(positionMs)
    emit("seekcomplete")
    callback?.invoke(0)
  }

  @LynxUIMethod
  open fun sendDanmu(params: ReadableMap?, callback: Callback?) {
    // Text made only of whitespace trims to empty and is rejected.
    val text = params?.getString("text", "")?.trim().orEmpty()
    if (text.isEmpty()) {
      callback?.invoke(4)
      return
    }
    val color = VideoProps.parseColor(params?.getString("color", "#FFFFFF"), android.graphics.Color.WHITE)
    val host = view
    host?.sendDanmu(text, color)
    // Negative positions are clamped to 0. Without a view, the item is recorded at 0.
    val atMs = (host?.currentPositionMs() ?: 0L).coerceAtLeast(0L)
    userDanmuList.add(VideoDanmuItem(text, color, atMs))
    rebuildDanmuList()
    // The cursor moves past the new item, which has timeMs equal to atMs, so the next time update
    // does not send it a second time.
    syncDanmuCursor(atMs)
    callback?.invoke(0)
  }

  @LynxProp(name = "auto-pause", defaultBoolean = true)
  fun setAutoPause(value: Boolean) {
    autoPause = value
  }

  @LynxProp(name = "autoplay", defaultBoolean = false)
  fun setAutoplay(value: Boolean) {
    autoplay = value
  }

  @LynxProp(name = "border-radius", defaultDouble = 0.0)
  fun setBorderRadius(value: Double) {
    borderRadius = VideoProps.normalizeBorderRadius(value)
  }

  @LynxProp(name = "controls", defaultBoolean = true)
  fun setControls(value: Boolean) {
    controls = value
  }

  @LynxProp(name = "danmu-btn", defaultBoolean = false)
  fun setDanmuButton(value: Boolean) {
    danmuButton = value
  }

  @LynxProp(name = "danmu-list")
  fun setDanmuList(value: Dynamic?) {
    propDanmuList = VideoProps.parseDanmuList(value)
    rebuildDanmuList()
    // When a view exists, onPropsUpdated then calls applyToView, which moves this reset cursor to
    // the player's position.
    nextDanmuIndex = 0
  }

  @LynxProp(name = "duration", defaultDouble = 0.0)
  fun setDuration(value: Double) {
    durationSeconds = VideoProps.normalizeDurationSeconds(value)
  }

  @LynxProp(name = "enable-danmu", defaultBoolean = false)
  fun setEnableDanmu(value: Boolean) {
    enableDanmu = value
    if (!value) {
      // Clears at once, so the overlay does not wait for the next applyToView.
      view?.danmuOverlay?.clearAll()
    }
  }

  @LynxProp(name = "id")
  fun setIdProp(value: String?) {
    videoId = value
  }

  @LynxProp(name = "initial-time", defaultDouble = 0.0)
  fun setInitialTime(value: Double) {
    initialTimeSeconds = value.coerceAtLeast(0.0)
    // A negative value becomes 0. A value of 2.5 s places the cursor at 2500 ms, so danmu before
    // the start point are skipped.
    syncDanmuCursor((initialTimeSeconds * 1000).toLong())
  }

  @LynxProp(name = "loop", defaultBoolean = false)
  fun setLoop(value: Boolean) {
    loop = value
  }

  @LynxProp(name = "muted", defaultBoolean = false)
  fun setMuted(value: Boolean) {
    muted = value
  }

  @LynxProp(name = "object-fit")
  fun setObjectFit(value: String?) {
    objectFit = VideoProps.normalizeObjectFit(value)
  }

  @LynxProp(name = "poster")
  fun setPoster(value: String?) {
    poster = value
  }

  @LynxProp(name = "show-center-play-btn", defaultBoolean = true)
  fun setShowCenterPlayButton(value: Boolean) {
    showCenterPlayButton = value
  }

  @LynxProp(name = "show-fullscreen-btn", defaultBoolean = true)
  fun setShowFullscreenButton(value: Boolean) {
    showFullscreenButton = value
  }

  @LynxProp(name = "show-mute-btn", defaultBoolean = false)
  fun setShowMuteButton(value: Boolean) {
    showMuteButton = value
  }

  @LynxProp(name = "show-play-btn", defaultBoolean = true)
  fun setShowPlayButton(value: Boolean) {
    showPlayButton = value
  }

  @LynxProp(name = "src")
  fun setSrc(value: String?) {
    src = value
  }

  @LynxUIMethod
  open fun stop(params: ReadableMap?, callback: Callback?) {
    view?.stop()
    // Stopping returns playback to the start, so the cursor goes back to 0.
    resetDanmuCursor()
    callback?.invoke(0)
  }

  override fun createView(context: Context): VideoHostView {
    // Callbacks are bound once per host view, when it is created.
    return VideoHostView(context).also { bindHostCallbacks(it) }
  }
}
