/*
 * Shows album media as round-style pages. The adapter picks a photo or video holder by view type.
 * Each holder finds its views on bind, loads the item and sets a left- or right-ear badge from
 * AlbumRoundUtils.getAlbumRoundBean(bean.name). Holders reach the adapter only through a
 * WeakReference, so taps toggle immersion mode only while the adapter is still reachable. In the
 * video holder, user drags on the SeekBar go to AlbumRoundVideoView, and playback callbacks send
 * position and max back to the bar.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.extend.parseDuration
import com.calverex.smart.album.utils.AlbumRoundUtils
import com.calverex.smart.album.view.AlbumRoundVideoView
import com.calverex.smart.album.view.OnAlbumVideoViewListener
import com.calverex.smart.uispecs.component.SeekBar
import com.calverex.smart.video.weiget.imageview.ZoomableImageView
import java.lang.ref.WeakReference

/**
 * Only view-holder creation and binding are overridden; all other behaviour, including mediaList
 * and immersion state, comes from AlbumContentAdapter.
 */
class RoundAlbumContentAdapter(private val mContext: Context) : AlbumContentAdapter(mContext) {
    /**
     * Shows one still image in a zoomable view that can scale up to 3x; tapping the image toggles
     * the adapter's immersion mode.
     */
    class RoundPhotoViewHolder(itemView: View, override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?) : PhotoViewHolder(itemView, mAlbumContentAdapter) {
        override fun onBindViewHolder(bean: MediaBean) {
            val context = itemView.context
            // The round URI, built from the media URI and the file name, is tried first. The
            // fallback below means a null result still shows the original media.
            var newUri: Uri? =
                AlbumRoundUtils.getAlbumRoundUri(context, bean.mediaUri, bean.name)
            // 如果拿不到返回 mediaUri 本身
            if (newUri == null) {
                newUri = bean.mediaUri
            }
            val imageView: ZoomableImageView = itemView.findViewById(R.id.view_zoomable_image)!!
            imageView.setMaxScaleFactor(3.0f)
            imageView.setOnClickListener {
                onPhotoItemClick(this@RoundPhotoViewHolder, it)
            }
            // This is null only when both the round lookup and bean.mediaUri are null. Clearing
            // Glide and the drawable then keeps a recycled holder from showing the previous item's
            // image.
            if (newUri != null) {
                Glide.with(imageView).load(newUri).dontTransform().into(imageView)
            } else {
                Glide.with(imageView).clear(imageView)
                imageView.setImageDrawable(null)
            }
            val earBg: LinearLayout = itemView.findViewById(R.id.rtsp_ear_bg)!!
            val earIcon: ImageView = itemView.findViewById(R.id.rtsp_ear_icon)!!
            val earText: TextView = itemView.findViewById(R.id.rtsp_ear_text)!!
            // The badge is worked out again on every bind, and each branch sets its views, so a
            // recycled holder never keeps the old item's visibility, icon or text. A mirrored bean
            // gets the left-ear label; any other gets the right-ear label.
            val albumRoundBean =
                AlbumRoundUtils.getAlbumRoundBean(bean.name)
            if (albumRoundBean.isHideTip) {
                earBg.visibility = View.GONE
            } else {
                earBg.visibility = View.VISIBLE
            }
            if (albumRoundBean.isMirror) {
                earIcon.setImageResource(R.drawable.local_rtsp_left_detail)
                earText.setText(itemView.context.getString(R.string.ipc_photo_left_ear))
            } else {
                earIcon.setImageResource(R.drawable.local_rtsp_right_detail)
                earText.setText(itemView.context.getString(R.string.ipc_photo_right_ear))
            }
        }

        companion object {
            /**
             * Reads the adapter through the holder's weak reference and does nothing if it is null
             * or has been collected.
             */
            private fun onPhotoItemClick(
                roundPhotoViewHolder: RoundPhotoViewHolder,
                view: View
            ) {
                roundPhotoViewHolder.mAlbumContentAdapter?.get()?.let {
                    it.switchImmersionMode()
                }
            }
        }

    }


    /**
     * Plays one video in AlbumRoundVideoView, with a white seek bar and labels for current and
     * total time. The fields are set again on each bind, so the listeners below always reach this
     * item's views.
     */
    class RoundVideoViewHolder(itemView: View, override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?) : VideoViewHolderV2(itemView, mAlbumContentAdapter) {
        private var videoRoundView: AlbumRoundVideoView? = null
        private var mgVideoSeekBar: SeekBar? = null
        private var mgCurrentTimeTv: TextView? = null
        private var mgTotalTimeTv: TextView? = null

        override fun onBindViewHolder(bean: MediaBean) {
            videoRoundView = itemView.findViewById(R.id.view_album_round_video)
            mgVideoSeekBar = itemView.findViewById(R.id.mg_video_seek_bar)
            mgTotalTimeTv = itemView.findViewById(R.id.mg_total_time)
            mgCurrentTimeTv = itemView.findViewById(R.id.mg_current_time)
            mgVideoSeekBar?.setScrubberColor(Color.WHITE)
            mgVideoSeekBar?.setTrackColor(Color.WHITE)
            mgVideoSeekBar?.setRippleColor(Color.WHITE)
            mgVideoSeekBar?.setThumbColor(Color.WHITE, Color.WHITE)
            mgVideoSeekBar?.setIndicatorPopupEnabled(false)

            // A new listener is built and set on every bind and replaces the old one. The
            // current-time label follows every progress change, but only user drags (fromUser)
            // seek the video, so progress pushed in by playback does not loop back into the view.
            val progressListener: SeekBar.OnProgressChangeListener =
                object : SeekBar.OnProgressChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        mgCurrentTimeTv?.text = progress.toLong().parseDuration()
                        if (fromUser) {
                            videoRoundView?.onProgressChanged(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        videoRoundView?.onStartTrackingTouch()

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        videoRoundView?.onStopTrackingTouch()
                    }
                }
            mgVideoSeekBar?.setOnProgressChangeListener(progressListener)
            // Non-video items hide the controls with INVISIBLE rather than GONE, so the controls
            // keep their layout space.
            val visibility = if (bean.isVideo) View.VISIBLE else View.INVISIBLE
            mgVideoSeekBar?.visibility = visibility
            mgTotalTimeTv?.visibility = visibility
            mgCurrentTimeTv?.visibility = visibility
            // Progress goes back to 0 so a recycled holder does not show the old item's position.
            // The max is set later by the view's progress callback.
            mgVideoSeekBar?.progress = 0
            mgTotalTimeTv?.text = bean.duration.parseDuration()

            videoRoundView?.setData(bean)
            videoRoundView?.setOnClickListener {
                onVideoItemClick(this, it)
            }
            // Tapping the video toggles immersion and passes the adapter's new isImmersed on to
            // the view and the holder. Resuming after a drag, or any play-state change, forces
            // immersion on instead. The second argument is true only in the tap and drag cases.
            videoRoundView?.setAlbumVideoViewListener(object : OnAlbumVideoViewListener {
                override fun onClickVideoView() {
                    mAlbumContentAdapter?.get()?.let {
                        it.switchImmersionMode()
                        videoRoundView?.onImmersionModeChanged(it.isImmersed, true)
                        switchImmersionMode(it.isImmersed, true)
                    }
                }

                // Playback drives the bar. Max is set again on every callback, so the range
                // follows the duration the view reports rather than bean.duration.
                override fun onProgressChanged(progress: Int, duration: Int) {
                    mgVideoSeekBar?.progress = progress
                    mgVideoSeekBar?.max = duration
                }

                override fun onStartVideoWhenStopTrackingTouch() {
                    mAlbumContentAdapter?.get()?.switchImmersionMode(true, true)
                    switchImmersionMode(true, true)
                }

                override fun onPlayStateChanged(isPlay: Boolean) {
                    mAlbumContentAdapter?.get()?.switchImmersionMode(true, false)
                    videoRoundView?.onImmersionModeChanged(true, false)
                    switchImmersionMode(true, false)
                }
            })
            // This is the same ear badge logic as in the photo holder, and it is also reset on
            // every bind.
            val earBg: LinearLayout = itemView.findViewById(R.id.rtsp_ear_bg)!!
            val earIcon: ImageView = itemView.findViewById(R.id.rtsp_ear_icon)!!
            val earText: TextView = itemView.findViewById(R.id.rtsp_ear_text)!!
            val albumRoundBean =
                AlbumRoundUtils.getAlbumRoundBean(bean.name)
            if (albumRoundBean.isHideTip) {
                earBg.visibility = View.GONE
            } else {
                earBg.visibility = View.VISIBLE
            }
            if (albumRoundBean.isMirror) {
                earIcon.setImageResource(R.drawable.local_rtsp_left_detail)
                earText.setText(itemView.context.getString(R.string.ipc_photo_left_ear))
            } else {
                earIcon.setImageResource(R.drawable.local_rtsp_right_detail)
                earText.setText(itemView.context.getString(R.string.ipc_photo_right_ear))
            }
        }

        override fun onActivityRestart() {
            videoRoundView?.onActivityRestart()
        }

        /**
         * Stopping on pager scroll means a page that scrolls away does not keep playing.
         */
        override fun onViewPagerScrolled() {
            videoRoundView?.stopVideo()
        }

        companion object {
            /**
             * Works like the photo click, and also passes the adapter's new immersion state to the
             * video view.
             */
            private fun onVideoItemClick(
                roundVideoViewHolder: RoundVideoViewHolder,
                view: View,
            ) {
                roundVideoViewHolder.mAlbumContentAdapter?.get()?.let {
                    it.switchImmersionMode()
                    roundVideoViewHolder.videoRoundView?.onImmersionModeChanged(it.isImmersed, true)
                }
            }
        }
    }

    /**
     * View type 2 gets the video layout and holder; any other value falls back to the photo
     * holder. Each holder gets its own WeakReference to this adapter, so holders do not keep the
     * adapter alive.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            RoundVideoViewHolder(
                LayoutInflater.from(mContext)
                    .inflate(R.layout.camera_album_recycle_item_round_video, parent, false),
                WeakReference(this)
            )
        } else {
            RoundPhotoViewHolder(
                LayoutInflater.from(mContext)
                    .inflate(R.layout.camera_album_recycle_item_round_photo, parent, false),
                WeakReference(this)
            )
        }
    }

    /**
     * Holders are bound from mediaList by position, and a holder that matches neither check is
     * left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoundPhotoViewHolder) {
            holder.onBindViewHolder(getMediaList()[position])
        } else if (holder is IMediaViewHolder) {
            holder.onBindViewHolder(getMediaList()[position])
        }
    }
}
