/*
 * Follows a BaseAlbumVideoView's playback: its state, its progress, a seek's restart and taps.
 */
package com.calverex.smart.album.view

interface OnAlbumVideoViewListener {
    fun onPlayStateChanged(isPlaying: Boolean)

    fun onStartVideoWhenStopTrackingTouch()

    fun onProgressChanged(currentTime: Int, totalTime: Int)

    fun onClickVideoView() {}
}
