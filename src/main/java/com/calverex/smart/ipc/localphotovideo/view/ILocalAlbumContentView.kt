package com.calverex.smart.ipc.localphotovideo.view

/**
 * The device album's file page as its presenter tells it: the file shown or not, the loading and the download's
 * progress, the video made ready to play, and a delete's course.
 */
interface ILocalAlbumContentView : ICommonAlbumContentView {
    fun updateViewState(state: ContentViewState)

    fun showLoading()

    fun hideLoading()

    fun showDownloadProgress()

    fun updateProgress(percent: Int)

    fun dismissProgress()

    fun resetVideoView()

    fun deleting()

    fun deleteSuc()

    fun deleteFailed()
}
