/*
 * The album viewer's video page played by the media player SDK (the fallback for files the
 * platform player can't show): the V2 layout, playing its bean's file.
 */
package com.calverex.smart.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.album.R

class AlbumVideoViewV2 : BaseAlbumVideoView {

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_camera_album_video_v2, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_camera_album_video_v2, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_camera_album_video_v2, this)
        initVideoPlayer()
    }

    override fun initMediaPlayer() {
        super.initMediaPlayer()
        mMediaPlayer?.apply {
            setDataSource(mMediaBean?.mediaUri?.path)
        }?.asyncPrepare()
    }

    override fun logTag(): String = "AlbumVideoViewV2_TAG"
}
