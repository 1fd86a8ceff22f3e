/*
 * Shows an album video in a round frame, adding a circular background and a rotation taken from
 * the media name to the base album video player. Each constructor inflates the round layout before
 * initVideoPlayer so that view lookups find their children. Rotation is applied both when data is
 * set and when the player is created, so either order leaves the view rotated.
 */
package com.calverex.smart.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.utils.AlbumRoundUtils
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo

class AlbumRoundVideoView : BaseAlbumVideoView {
    private var mCircleBg: ImageView? = null

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_camera_album_round_video, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_camera_album_round_video, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_camera_album_round_video, this)
        initVideoPlayer()
    }

    /**
     * The base class stores the bean first, so the rotation lookup reads the new name.
     */
    override fun setData(mediaBean: MediaBean?) {
        super.setData(mediaBean)
        applyRoundRotation()
    }

    private fun applyRoundRotation() {
        val rotation = AlbumRoundUtils.getRoundRotation(mMediaBean?.name)
        mgVideoView?.mRotation = rotation
    }

    override fun initMediaPlayer() {
        super.initMediaPlayer()
        applyRoundRotation()

        // This runs only when the player exists, and preparation is asynchronous.
        mMediaPlayer?.apply {
            setDataSource(mMediaBean?.mediaUri?.path)
        }?.asyncPrepare()
    }

    override fun initVideoPlayer() {
        super.initVideoPlayer()
        mCircleBg = findViewById(R.id.video_circle_bg)

        mCircleBg?.setOnClickListener {
            onAlbumVideoViewListener?.onClickVideoView()
        }
    }

    override fun logTag(): String {
        return "AlbumRoundVideoView_TAG"
    }

    /**
     * For names flagged as RTSP, the fixed rotation from the utility wins over the frame-based
     * rotation.
     */
    override fun resolveVideoRotation(videoFrameInfo: ThingVideoFrameInfo?): Float {
        val bean = AlbumRoundUtils.getAlbumRoundBean(mMediaBean?.name)
        return if (bean.isRtsp) bean.rotation else super.resolveVideoRotation(videoFrameInfo)
    }
}
