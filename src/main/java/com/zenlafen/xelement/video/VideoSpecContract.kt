/*
 * Holds the documented names of the video element's props, events and UI methods as three fixed
 * string sets, so callers can test whether a given name is documented.
 */
package com.zenlafen.xelement.video

internal object VideoSpecContract {
  val DOCUMENTED_PROPS = setOf(
    "id",
    "src",
    "duration",
    "controls",
    "danmu-list",
    "danmu-btn",
    "enable-danmu",
    "autoplay",
    "loop",
    "muted",
    "initial-time",
    "show-fullscreen-btn",
    "show-play-btn",
    "show-center-play-btn",
    "object-fit",
    "poster",
    "show-mute-btn",
    "auto-pause",
    "border-radius"
  )

  val DOCUMENTED_EVENTS = setOf(
    "play",
    "pause",
    "ended",
    "timeupdate",
    "waiting",
    "error",
    "progress",
    "loadedmetadata",
    "seekcomplete",
    "fullscreenchange"
  )

  val DOCUMENTED_UI_METHODS = setOf(
    "play",
    "pause",
    "stop",
    "playbackRate",
    "seek",
    "sendDanmu"
  )
}
