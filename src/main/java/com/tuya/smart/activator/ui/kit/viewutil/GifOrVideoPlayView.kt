/*
 * The guide's media player contract: VideoPlayView plays a guide video through it (a source URL or a
 * local file, play, pause, resume).
 */
package com.tuya.smart.activator.ui.kit.viewutil

class GifOrVideoPlayView private constructor() {
    interface PlayableView {
        fun setSource(url: String)
        fun setLocalSource(url: String)
        fun play()
        fun pause()
        fun resume()
    }
}
