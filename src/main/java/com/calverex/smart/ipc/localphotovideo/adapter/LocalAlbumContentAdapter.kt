/*
 * Feeds a paged list of local album media into a RecyclerView, giving each item a photo holder or
 * a video holder according to its type. Holders keep a weak back reference to the adapter so they
 * can read currentPosition and mPresenter, and so they can flip the shared immersion state. Only
 * the item whose position equals currentPosition loads its photo or starts playback. Partial
 * rebinds carry PAYLOAD_* codes that route page scroll, restart, seek and download events to the
 * holders. The host gets immersion, play-state and progress callbacks through
 * OnAlbumContentAdapterListener.
 */
package com.calverex.smart.ipc.localphotovideo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumCameraView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import com.calverex.smart.video.weiget.imageview.ZoomableImageView
import java.lang.ref.WeakReference

class LocalAlbumContentAdapter(
    private val mContext: Context,
    private val showPhoto: ShowPhotoListener,
    private val showVideoCover: LocalAlbumVideoView.ShowVideoCoverListener,
    private val videoLoadListener: LocalAlbumCameraView.VideoLoadListener
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Backing list. updateData replaces it wholesale and removeItem shrinks it, and both then call
     * notifyDataSetChanged for a full refresh.
     */
    private val mMediaList: MutableList<MediaContentBean> = ArrayList()

    /**
     * One immersion flag shared by every holder. It changes only through switchImmersionMode, so
     * the listener hears each real change once.
     */
    private var isImmersed = false

    private var onAlbumContentAdapterListener: OnAlbumContentAdapterListener? = null
    /**
     * Read only when a video holder is created, both for stream-download support and for the
     * camera view's presenter. It must be set before the first video item is inflated, because
     * later changes do not reach holders that already exist.
     */
    var mPresenter: IAlbumContentPresenter? = null
    /**
     * Index of the visible page. Holders load content only when their bound position matches it:
     * with 3, only item 3 shows its photo or starts its video. Set it before triggering the
     * rebind.
     */
    var currentPosition = 0

    /**
     * Returns null instead of throwing for indexes outside the list, such as -1 or size.
     */
    fun getItemBean(position: Int): MediaContentBean? {
        return if (position in 0 until mMediaList.size) {
            mMediaList[position]
        } else null
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    /**
     * Matches by MediaContentBean equality and returns -1 when the bean is absent.
     */
    fun getItemIndex(mediaBean: MediaContentBean): Int {
        return mMediaList.indexOf(mediaBean)
    }

    /**
     * The bean's type is the view type as it stands. onCreateViewHolder treats every value other
     * than TYPE_VIDEO as a photo.
     */
    override fun getItemViewType(position: Int): Int {
        return mMediaList[position].type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is IMediaViewHolder) {
            holder.onBindViewHolder(mMediaList[position], position)
        }
    }

    /**
     * TYPE_VIDEO gets a video holder. Every other view type, TYPE_PHOTO included, gets a photo
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == TYPE_VIDEO) {
            val video: View = LayoutInflater.from(mContext)
                .inflate(
                    R.layout.local_camera_album_recycle_item_video, parent, false
                )
            // The weak reference keeps holders from holding the adapter in memory.
            val holder =
                VideoViewHolder(video, WeakReference(this), showVideoCover, videoLoadListener)
            // Fixed for the holder's lifetime. A null presenter yields false, which selects the
            // plain video view.
            holder.isSupportStreamDownloading = mPresenter?.isSupportStreamDownloading ?: false

            holder
        } else {
            val photo: View = LayoutInflater.from(mContext)
                .inflate(
                    R.layout.local_camera_album_recycle_item_photo, parent, false
                )
            PhotoViewHolder(photo, WeakReference(this), showPhoto)
        }
    }

    /**
     * Removes only the first equal bean. If no bean matches, the list is unchanged but a full
     * refresh still runs.
     */
    fun removeItem(mediaBean: MediaContentBean) {
        mMediaList.remove(mediaBean)
        notifyDataSetChanged()
    }

    fun setOnAlbumContentAdapterListener(listener: OnAlbumContentAdapterListener) {
        onAlbumContentAdapterListener = listener
    }

    // A payload carries one PAYLOAD_* code; without payloads the item is bound in full.
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Only the first payload is examined, and codes with no branch do nothing.
        if (payloads.isNotEmpty()) {
            when (payloads[0]) {
                PAYLOAD_PAGE_SCROLLED -> {
                    if (holder is IMediaViewHolder) {
                        holder.onViewPagerScrolled()
                    }
                }
                PAYLOAD_PAGE_RESTART -> {
                    if (holder is VideoViewHolder) {
                        holder.onActivityRestart()
                    }
                }
                PAYLOAD_SEEK_PROGRESS_CHANGED -> {
                    // This return ends the whole bind call for non-video holders.
                    if (holder !is VideoViewHolder) return
                    // The progress value comes from the listener, not from the payload. With no
                    // listener set, nothing happens.
                    onAlbumContentAdapterListener?.getSeekBarProgress()?.let {
                        holder.onProgressChanged(
                            it
                        )
                    }
                }
                PAYLOAD_SEEK_START -> {
                    if (holder is VideoViewHolder) {
                        holder.onStartTrackingTouch()
                    }
                }
                PAYLOAD_SEEK_STOP -> {
                    if (holder is VideoViewHolder) {
                        holder.onStopTrackingTouch()
                    }
                }
                PAYLOAD_START_DOWNLOAD -> {
                    if (holder is VideoViewHolder) {
                        holder.onStartDownload()
                    }
                }
            }
        } else {
            // No payloads means a full rebind.
            onBindViewHolder(holder, position)
        }
    }

    fun updateData(mediaList: List<MediaContentBean>?) {
        // A null list is ignored and the current data is kept. An empty list clears the items.
        if (mediaList == null) return
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    private fun playStatusChanged(status: Int) {
        onAlbumContentAdapterListener?.onPlayStateChanged(status)
    }

    private fun switchImmersionMode() {
        // Flips the current state, animated. This is the click path used by both holder types.
        switchImmersionMode(!isImmersed, true)
    }

    /**
     * Does nothing when the requested state equals the current one, so the listener is never told
     * about a non-change.
     */
    private fun switchImmersionMode(isImmersed: Boolean, isAnimate: Boolean) {
        if (this.isImmersed != isImmersed) {
            this.isImmersed = isImmersed
            onAlbumContentAdapterListener?.onSwitchImmersionMode(isImmersed, isAnimate)
        }
    }

    class PhotoViewHolder(
        itemView: View,
        override var mAlbumContentAdapter: WeakReference<LocalAlbumContentAdapter>?,
        val showPhoto: ShowPhotoListener
    ) :
        ViewHolder(itemView), IMediaViewHolder {
        /**
         * Created once per holder and reused on every bind.
         */
        private val onClickListener =
            View.OnClickListener {
                val adapter = mAlbumContentAdapter?.get()
                adapter?.switchImmersionMode()
            }

        override fun onBindViewHolder(bean: MediaContentBean, position: Int) {
            val imageView = itemView.findViewById<ZoomableImageView>(R.id.view_zoomable_image)!!
            imageView.setMaxScaleFactor(3.0f)
            imageView.setOnClickListener(onClickListener)
            val adapter = mAlbumContentAdapter?.get()
            // When the adapter is gone this yields -1, which never equals a bound position, so no
            // photo is loaded.
            if ((adapter?.currentPosition ?: -1) == position) {
                showPhoto.onShowPhoto(imageView, bean)
            }
        }

        override fun onViewPagerScrolled() {}
    }

    interface ShowPhotoListener {
        fun onShowPhoto(ig: ImageView, mediaBean: MediaContentBean?)
    }

    interface IMediaViewHolder {
        /**
         * get() can return null once the adapter is collected, so every use is null-checked.
         */
        var mAlbumContentAdapter: WeakReference<LocalAlbumContentAdapter>?
        fun onBindViewHolder(bean: MediaContentBean, position: Int)
        fun onViewPagerScrolled()
    }

    class VideoViewHolder(
        itemView: View,
        override var mAlbumContentAdapter: WeakReference<LocalAlbumContentAdapter>?,
        val showVideoCover: LocalAlbumVideoView.ShowVideoCoverListener,
        val videoLoadListener: LocalAlbumCameraView.VideoLoadListener
    ) : ViewHolder(itemView), IMediaViewHolder {
        /**
         * The layout holds both views. Each bind shows only one, chosen by
         * isSupportStreamDownloading.
         */
        private var videoView: LocalAlbumVideoView

        private var localCameraView: LocalAlbumCameraView
        var isSupportStreamDownloading = false

        /**
         * Runs during construction, before onCreateViewHolder assigns isSupportStreamDownloading.
         * The camera view therefore gets the presenter and registers its listener in either mode.
         */
        init {
            videoView = itemView.findViewById(R.id.view_album_video)!!
            localCameraView = itemView.findViewById(R.id.view_album_camera_view)!!
            localCameraView.setPresenter(mAlbumContentAdapter?.get()?.mPresenter)
            localCameraView.registerP2pCameraListener()
        }

        private val onVideoCoverClickListener: View.OnClickListener =
            View.OnClickListener {
                val adapter = mAlbumContentAdapter?.get()
                if (adapter != null) {
                    adapter.switchImmersionMode()
                    // Reads the adapter's flag after the toggle, so the view follows the new
                    // state.
                    videoView.onImmersionModeChanged(adapter.isImmersed, true)
                }
            }

        private val onCameraViewClickListener: View.OnClickListener =
            View.OnClickListener {
                val adapter = mAlbumContentAdapter?.get()
                if (adapter != null) {
                    adapter.switchImmersionMode()
                    localCameraView.onImmersionModeChanged(adapter.isImmersed, true)
                }
            }

        /**
         * Sent by PAYLOAD_PAGE_RESTART to whichever view the current mode uses.
         */
        fun onActivityRestart() {
            if (isSupportStreamDownloading) {
                localCameraView.onActivityRestart()
            } else {
                videoView.onActivityRestart()
            }
        }

        override fun onBindViewHolder(bean: MediaContentBean, position: Int) {
            if (isSupportStreamDownloading) {
                localCameraView.visibility = View.VISIBLE
                videoView.visibility = View.GONE
                // Only the current page gets data and starts playing. The other pages get just the
                // click handler and the state listener.
                if ((mAlbumContentAdapter?.get()?.currentPosition ?: -1) == position) {
                    localCameraView.setData(bean, videoLoadListener)
                    localCameraView.startPlay()
                }
                localCameraView.setOnClickListener(onCameraViewClickListener)
                // A new listener object replaces the previous one on every bind.
                localCameraView.setOnAlbumVideoViewListener(object :
                    LocalAlbumCameraView.OnLocalAlbumVideoViewListener {
                    override fun onPlayStateChanged(playStatus: Int) {
                        mAlbumContentAdapter?.get()?.playStatusChanged(playStatus)
                    }
                })
            } else {
                localCameraView.visibility = View.GONE
                videoView = itemView.findViewById(R.id.view_album_video)!!
                videoView.visibility = View.VISIBLE
                videoView.setOnClickListener(onVideoCoverClickListener)
                videoView.setOnAlbumVideoViewListener(object :
                    LocalAlbumVideoView.OnAlbumVideoViewListener {
                    // Every play-state change forces immersion on without animation, whatever
                    // isPlaying says.
                    override fun onPlayStateChanged(isPlaying: Boolean) {
                        val adapter = mAlbumContentAdapter?.get()
                        adapter?.switchImmersionMode(true, false)
                        videoView.onImmersionModeChanged(true, false)
                    }

                    override fun onProgressChanged(progress: Int, max: Int) {
                        val adapter = mAlbumContentAdapter?.get()
                        // Forwards progress only when the host reports this holder's bean,
                        // captured at bind time, as selected.
                        if ((adapter?.onAlbumContentAdapterListener?.isSelected(bean)) == true) {
                            mAlbumContentAdapter?.get()?.onAlbumContentAdapterListener?.onVideoProgressChanged(
                                progress,
                                max
                            )
                        }
                    }
                })
                // Off-page items stay without data until they are rebound at the current position.
                if ((mAlbumContentAdapter?.get()?.currentPosition ?: -1) == position) {
                    videoView.setData(bean, showVideoCover)
                }
            }
        }

        /**
         * Stops playback in the active view when the pager moves away.
         */
        override fun onViewPagerScrolled() {
            if (isSupportStreamDownloading) {
                localCameraView.stopPlay()
            } else {
                videoView.stopVideo()
            }
        }

        /**
         * The seek methods act only on the plain video view. In stream-download mode they are
         * ignored.
         */
        fun onProgressChanged(value: Int) {
            if (!isSupportStreamDownloading) {
                videoView.onProgressChanged(value)
            }
        }

        fun onStartTrackingTouch() {
            if (!isSupportStreamDownloading) {
                videoView.onStartTrackingTouch()
            }
        }

        fun onStopTrackingTouch() {
            if (!isSupportStreamDownloading) {
                videoView.onStopTrackingTouch()
            }
        }

        /**
         * Download is only started in stream-download mode.
         */
        fun onStartDownload() {
            if (isSupportStreamDownloading) {
                localCameraView.onStartDownload()
            }
        }
    }

    /**
     * Implemented by the host screen. The adapter both pushes events to it and pulls values from
     * it.
     */
    interface OnAlbumContentAdapterListener {
        fun onVideoProgressChanged(progress: Int, max: Int)
        fun onPlayStateChanged(playStatus: Int)
        fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean)
        /**
         * Pulled when a PAYLOAD_SEEK_PROGRESS_CHANGED rebind arrives.
         */
        fun getSeekBarProgress(): Int
        fun isSelected(mediaBean: MediaContentBean?): Boolean
    }

    interface show

    /**
     * The TYPE_* values are compared with MediaContentBean.type. The PAYLOAD_* codes are compared
     * with the first payload in the partial bind.
     */
    companion object {
        const val TYPE_PHOTO = 1
        const val TYPE_VIDEO = 2
        const val PAYLOAD_PAGE_RESTART = 101
        const val PAYLOAD_PAGE_SCROLLED = 100
        const val PAYLOAD_SEEK_PROGRESS_CHANGED = 102
        const val PAYLOAD_SEEK_STOP = 104
        const val PAYLOAD_SEEK_START = 103
        const val PAYLOAD_ACTIVITY_ONSTART = 105
        const val PAYLOAD_ACTIVITY_ONSTOP = 106
        const val PAYLOAD_ACTIVITY_ONDESTROY = 107
        const val PAYLOAD_START_DOWNLOAD = 108
    }
}
