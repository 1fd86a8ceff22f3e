/*
 * Shows a list of MediaBean items as full-page entries: photos in a zoomable image view, and
 * videos in one of two player layouts, each with a seek bar and time labels. Data enters through
 * updateData and removeItem, which change the private list and then notify both the RecyclerView
 * and the registered listener. Each position's view type comes from the bean's isVideo and the
 * adapter-wide useAlbumViewV2 flag. A video holder sets that flag on a playback error and rebinds
 * everything, so videos come back as V2 holders. Holders reach the adapter through a WeakReference
 * to toggle the shared isImmersed state, and outside code drives bound holders with the PAYLOAD_*
 * constants passed as RecyclerView change payloads.
 */
package com.calverex.smart.album.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.extend.parseDuration
import com.calverex.smart.album.view.AlbumVideoView
import com.calverex.smart.album.view.AlbumVideoViewV2
import com.calverex.smart.album.view.OnAlbumVideoViewListener
import com.calverex.smart.uispecs.component.SeekBar
import com.calverex.smart.video.weiget.imageview.ZoomableImageView
import java.lang.ref.WeakReference

/**
 * The context is used only to get the LayoutInflater that builds every item view.
 */
open class AlbumContentAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A photo page has no playback to stop, so a pager scroll needs no action here.
     */
    open class PhotoViewHolder(
        itemView: View,
        override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
    ) :
        RecyclerView.ViewHolder(itemView), IMediaViewHolder {

        override fun onViewPagerScrolled() {
            // do nothing
        }

        override fun onBindViewHolder(bean: MediaBean) {
            val imageView = itemView.findViewById<ZoomableImageView>(R.id.view_zoomable_image)!!
            // Limits pinch zoom to three times the fitted size.
            imageView.setMaxScaleFactor(3f)
            imageView.setOnClickListener {
                // If the adapter has been collected, the WeakReference yields null and the tap
                // does nothing.
                mAlbumContentAdapter?.get()?.switchImmersionMode()
            }
            Glide.with(imageView).load(bean.mediaUri).dontTransform().into(imageView)
        }
    }

    /**
     * Views are looked up in onBindViewHolder, so until the first bind every field is null and
     * each method below is a silent no-op.
     */
    open class VideoViewHolder(
        itemView: View,
        override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
    ) :
        RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        var videoView: AlbumVideoView? = null

        private var mgVideoSeekBar: SeekBar? = null

        private var mgTotalTimeTv: TextView? = null

        private var mgCurrentTimeTv: TextView? = null

        /**
         * Immersion hides the overlay (alpha 0) and leaving it shows the overlay (alpha 1). The
         * animation starts from the seek bar's current alpha, and all three views follow that one
         * value. For example, with alpha 1 and immersion on, they fade from 1 to 0 over 300 ms. If
         * the seek bar is null, let yields null and no animation runs.
         */
        fun switchImmersionMode(immersionMode: Boolean, isAnimate: Boolean) {
            val toAlpha = if (immersionMode) 0F else 1F
            if (isAnimate) {
                mgVideoSeekBar?.let { ValueAnimator.ofFloat(it.alpha, toAlpha) }
                    ?.setDuration(300)?.apply {
                        addUpdateListener { animation ->
                            val value = animation.animatedValue as Float
                            mgVideoSeekBar?.alpha = value
                            mgTotalTimeTv?.alpha = value
                            mgCurrentTimeTv?.alpha = value
                        }
                    }?.start()
            } else {
                mgVideoSeekBar?.alpha = toAlpha
                mgTotalTimeTv?.alpha = toAlpha
                mgCurrentTimeTv?.alpha = toAlpha
            }
        }

        fun onActivityRestart() {
            videoView?.onActivityRestart()
        }

        /**
         * Leaving the page stops playback so an off-screen video does not keep playing.
         */
        override fun onViewPagerScrolled() {
            videoView?.stopVideo()
        }

        /**
         * Lookups are repeated on every bind because a recycled holder may be bound to a different
         * bean.
         */
        override fun onBindViewHolder(bean: MediaBean) {
            videoView = itemView.findViewById(R.id.view_album_video)
            mgVideoSeekBar = itemView.findViewById(R.id.mg_video_seek_bar)
            mgTotalTimeTv = itemView.findViewById(R.id.mg_total_time)
            mgCurrentTimeTv = itemView.findViewById(R.id.mg_current_time)
            // Every progress change updates the current-time label, but only drags made by the
            // user are sent to the player. Without the fromUser check, the updates pushed at the
            // player's own progress callback would be sent back to the player as seeks.
            val onProgressChangeListener = object : SeekBar.OnProgressChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    mgCurrentTimeTv?.text = progress.toLong().parseDuration()
                    if (fromUser) {
                        videoView?.onProgressChanged(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    videoView?.onStartTrackingTouch()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    videoView?.onStopTrackingTouch()
                }
            }
            // Every part of the seek bar is drawn white, and the value popup is turned off.
            mgVideoSeekBar?.apply {
                setScrubberColor(Color.WHITE)
                setTrackColor(Color.WHITE)
                setRippleColor(Color.WHITE)
                setThumbColor(Color.WHITE, Color.WHITE)
                setIndicatorPopupEnabled(false)
                setOnProgressChangeListener(onProgressChangeListener)
            }
            // INVISIBLE rather than GONE keeps the controls' layout space when the bean is not a
            // video.
            val isVideo = bean.isVideo
            val visibility = if (isVideo) View.VISIBLE else View.INVISIBLE
            mgVideoSeekBar?.visibility = visibility
            mgTotalTimeTv?.visibility = visibility
            mgCurrentTimeTv?.visibility = visibility
            // Resetting the progress and the total label keeps a recycled holder from showing the
            // previous clip's position.
            mgVideoSeekBar?.progress = 0
            mgTotalTimeTv?.text = bean.duration.parseDuration()
            videoView?.apply {
                setData(bean)
                // The adapter is toggled first and isImmersed is read afterwards, so the player
                // and the controls get the new state. For example, false becomes true and the
                // controls fade to 0.
                setOnClickListener {
                    mAlbumContentAdapter?.get()?.apply {
                        switchImmersionMode()
                        videoView?.onImmersionModeChanged(isImmersed, true)
                        this@VideoViewHolder.switchImmersionMode(isImmersed, true)
                    }
                }
                setOnAlbumVideoViewListener(object : AlbumVideoView.OnAlbumVideoViewListener {
                    override fun onPlayError(what: Int, extra: Int) {
                        // fall back to the V2 video view on this error
                        if (what == 1) {
                            // Once the flag is set, the full rebind makes getItemViewType return
                            // VIEW_TYPE_VIDEO_V2 for every video, so new V2 holders are created.
                            mAlbumContentAdapter?.get()?.apply {
                                useAlbumViewV2 = true
                                notifyDataSetChanged()
                            }
                        }
                    }

                    // Any play-state change, whether to playing or paused, turns immersion on at
                    // once with no animation.
                    override fun onPlayStateChanged(isPlaying: Boolean) {
                        mAlbumContentAdapter?.get()?.switchImmersionMode(true, false)
                        videoView?.onImmersionModeChanged(true, false)
                        this@VideoViewHolder.switchImmersionMode(true, false)
                    }

                    // After the user's seek restarts playback, immersion is switched on in the
                    // adapter 2000 ms later. The callback is posted on the video view, and this
                    // callback changes only the adapter state.
                    override fun onStartVideoWhenStopTrackingTouch() {
                        videoView?.postDelayed({
                            mAlbumContentAdapter?.get()?.switchImmersionMode(true, true)
                        }, 2000L)
                    }

                    // The seek bar's range follows the player's total on every tick, while the
                    // total label keeps the duration from the bean.
                    override fun onProgressChanged(currentTime: Int, totalTime: Int) {
                        mgVideoSeekBar?.progress = currentTime
                        mgVideoSeekBar?.max = totalTime
                    }
                })
            }
        }

        /**
         * This method and the two after it are what the payload dispatch calls to pass an outside
         * seek bar's actions to the player.
         */
        fun onProgressChanged(progress: Int) {
            videoView?.onProgressChanged(progress)
        }

        fun onStartTrackingTouch() {
            videoView?.onStartTrackingTouch()
        }

        fun onStopTrackingTouch() {
            videoView?.onStopTrackingTouch()
        }
    }

    /**
     * V2 handles its controls the same way, with three differences: it has no play-error fallback,
     * it matches the current immersion state on bind, and it reports taps through
     * onClickVideoView.
     */
    open class VideoViewHolderV2(
        itemView: View,
        override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
    ) :
        RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        private var videoView: AlbumVideoViewV2? = null

        private var mgVideoSeekBar: SeekBar? = null

        private var mgTotalTimeTv: TextView? = null

        private var mgCurrentTimeTv: TextView? = null

        fun switchImmersionMode(immersionMode: Boolean, isAnimate: Boolean) {
            val toAlpha = if (immersionMode) 0F else 1F
            if (isAnimate) {
                mgVideoSeekBar?.let { ValueAnimator.ofFloat(it.alpha, toAlpha) }
                    ?.setDuration(300)?.apply {
                        addUpdateListener { animation ->
                            val value = animation.animatedValue as Float
                            mgVideoSeekBar?.alpha = value
                            mgTotalTimeTv?.alpha = value
                            mgCurrentTimeTv?.alpha = value
                        }
                    }?.start()
            } else {
                mgVideoSeekBar?.alpha = toAlpha
                mgTotalTimeTv?.alpha = toAlpha
                mgCurrentTimeTv?.alpha = toAlpha
            }
        }

        open fun onActivityRestart() {
            videoView?.onActivityRestart()
        }

        override fun onViewPagerScrolled() {
            videoView?.stopVideo()
        }

        override fun onBindViewHolder(bean: MediaBean) {
            videoView = itemView.findViewById(R.id.view_album_video)
            mgVideoSeekBar = itemView.findViewById(R.id.mg_video_seek_bar)
            mgTotalTimeTv = itemView.findViewById(R.id.mg_total_time)
            mgCurrentTimeTv = itemView.findViewById(R.id.mg_current_time)
            val onProgressChangeListener = object : SeekBar.OnProgressChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    mgCurrentTimeTv?.text = progress.toLong().parseDuration()
                    if (fromUser) {
                        videoView?.onProgressChanged(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    videoView?.onStartTrackingTouch()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    videoView?.onStopTrackingTouch()
                }
            }
            mgVideoSeekBar?.apply {
                setScrubberColor(Color.WHITE)
                setTrackColor(Color.WHITE)
                setRippleColor(Color.WHITE)
                setThumbColor(Color.WHITE, Color.WHITE)
                setIndicatorPopupEnabled(false)
                setOnProgressChangeListener(onProgressChangeListener)
            }
            val isVideo = bean.isVideo
            val visibility = if (isVideo) View.VISIBLE else View.INVISIBLE
            mgVideoSeekBar?.visibility = visibility
            mgTotalTimeTv?.visibility = visibility
            mgCurrentTimeTv?.visibility = visibility
            mgVideoSeekBar?.progress = 0
            mgTotalTimeTv?.text = bean.duration.parseDuration()

            // A page bound while immersed starts with its controls hidden, so it matches the pages
            // around it. When not immersed, the alpha is left unchanged.
            mAlbumContentAdapter?.get()?.let {
                if (it.isImmersed) {
                    switchImmersionMode(true, false)
                }
            }

            videoView?.apply {
                setData(bean)
                // This plain click listener updates the adapter and the player but not this
                // holder's controls. onClickVideoView below updates all three.
                setOnClickListener {
                    mAlbumContentAdapter?.get()?.apply {
                        switchImmersionMode()
                        videoView?.onImmersionModeChanged(isImmersed, true)
                    }
                }
                setAlbumVideoViewListener(object : OnAlbumVideoViewListener {
                    override fun onPlayStateChanged(isPlaying: Boolean) {
                        mAlbumContentAdapter?.get()?.switchImmersionMode(true, false)
                        videoView?.onImmersionModeChanged(true, false)
                        this@VideoViewHolderV2.switchImmersionMode(true, false)
                    }

                    // Unlike the first video holder, this enters immersion right away and also
                    // fades this holder's controls.
                    override fun onStartVideoWhenStopTrackingTouch() {
                        mAlbumContentAdapter?.get()?.switchImmersionMode(true, true)
                        this@VideoViewHolderV2.switchImmersionMode(true, true)
                    }

                    override fun onProgressChanged(currentTime: Int, totalTime: Int) {
                        mgVideoSeekBar?.progress = currentTime
                        mgVideoSeekBar?.max = totalTime
                    }

                    override fun onClickVideoView() {
                        mAlbumContentAdapter?.get()?.apply {
                            switchImmersionMode()
                            videoView?.onImmersionModeChanged(isImmersed, true)
                            this@VideoViewHolderV2.switchImmersionMode(isImmersed, true)
                        }
                    }

                })
            }
        }
    }

    /**
     * One immersion state is shared by all holders. It changes only through switchImmersionMode.
     */
    var isImmersed: Boolean = false
        private set

    /**
     * Once set to true, this flag is never reset by this class, so later binds keep creating V2
     * video holders.
     */
    var useAlbumViewV2 = false

    private var onAlbumContentAdapterListener: OnAlbumContentAdapterListener? = null

    fun getOnAlbumContentAdapterListener(): OnAlbumContentAdapterListener? {
        return onAlbumContentAdapterListener
    }

    fun setOnAlbumContentAdapterListener(listener: OnAlbumContentAdapterListener) {
        onAlbumContentAdapterListener = listener
    }

    /**
     * A null list is ignored and the current items stay. An empty list clears the adapter. The
     * elements are copied into the adapter's own list, so later changes to the caller's list have
     * no effect.
     */
    fun updateData(mediaList: List<MediaBean>?) {
        if (mediaList == null) return
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataChanged()
    }

    private val mMediaList: MutableList<MediaBean> = ArrayList()

    /**
     * This returns the backing list itself, typed read-only, so callers see later updates.
     */
    fun getMediaList(): List<MediaBean> {
        return mMediaList
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    /**
     * Positions must be valid indices into mMediaList. Out-of-range values throw.
     */
    override fun getItemViewType(position: Int): Int {
        val mediaBean = mMediaList[position]
        return if (mediaBean.isVideo) {
            if (useAlbumViewV2) {
                VIEW_TYPE_VIDEO_V2
            } else {
                VIEW_TYPE_VIDEO
            }
        } else {
            VIEW_TYPE_PHOTO
        }
    }

    /**
     * Unknown view types fall back to the photo layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PHOTO -> {
                val itemView =
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.camera_album_recycle_item_photo, parent, false)
                // The weak reference lets a holder reach the adapter without keeping it alive.
                PhotoViewHolder(itemView, WeakReference(this))
            }

            VIEW_TYPE_VIDEO -> {
                val itemView2 =
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.camera_album_recycle_item_video, parent, false)
                VideoViewHolder(itemView2, WeakReference(this))
            }

            VIEW_TYPE_VIDEO_V2 -> {
                val itemView2 =
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.camera_album_recycle_item_video_v2, parent, false)
                VideoViewHolderV2(itemView2, WeakReference(this))
            }

            else -> {
                val itemView =
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.camera_album_recycle_item_photo, parent, false)
                PhotoViewHolder(itemView, WeakReference(this))
            }
        }
    }

    /**
     * All holders created here implement IMediaViewHolder, so each one receives its bean.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IMediaViewHolder) {
            holder.onBindViewHolder(mMediaList[position])
        }
    }

    /**
     * Only the first payload is read, and any others RecyclerView merged into the list are
     * ignored. An empty list means a full rebind, and unknown payload values do nothing.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            when (payloads[0]) {
                PAYLOAD_PAGE_SCROLLED -> {
                    if (holder is IMediaViewHolder) {
                        holder.onViewPagerScrolled()
                    }
                }

                PAYLOAD_PAGE_RESTART -> {
                    // The restart and seek payloads are acted on only by VideoViewHolder.
                    // VideoViewHolderV2 and photo holders ignore them.
                    if (holder is VideoViewHolder) {
                        holder.onActivityRestart()
                    }
                }

                PAYLOAD_SEEK_PROGRESS_CHANGED -> {
                    if (holder is VideoViewHolder) {
                        // The progress is read from the listener at dispatch time. With no
                        // listener set, nothing is applied.
                        onAlbumContentAdapterListener?.let {
                            holder.onProgressChanged(it.getSeekBarProgress())
                        }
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
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Every list change goes through here, so the listener hears about each full refresh.
     */
    private fun notifyDataChanged() {
        notifyDataSetChanged()
        onAlbumContentAdapterListener?.onNotifyDataSetChanged()
    }

    /**
     * This removes the first element equal to mediaBean. If there is none, the list is unchanged
     * but both notifications still fire.
     */
    fun removeItem(mediaBean: MediaBean) {
        mMediaList.remove(mediaBean)
        notifyDataChanged()
    }

    /**
     * Out-of-range positions return null instead of throwing. For example, with three items,
     * position 3 gives null.
     */
    fun getItemBean(position: Int): MediaBean? {
        return if (position in 0 until mMediaList.size) {
            mMediaList[position]
        } else {
            null
        }
    }

    /**
     * This returns -1 when mediaBean is not in the list, matching by equals.
     */
    fun getItemIndex(mediaBean: MediaBean): Int {
        return mMediaList.indexOf(mediaBean)
    }

    /**
     * This toggles the current state with animation. For example, when not immersed, it enters
     * immersion with a fade.
     */
    fun switchImmersionMode() {
        switchImmersionMode(!isImmersed, true)
    }

    /**
     * The listener is told only when the state actually changes. Calling it with true while
     * already immersed is a no-op.
     */
    fun switchImmersionMode(immersionMode: Boolean, isAnimate: Boolean) {
        if (isImmersed != immersionMode) {
            isImmersed = immersionMode
            onAlbumContentAdapterListener?.onSwitchImmersionMode(immersionMode, isAnimate)
        }
    }

    /**
     * This is implemented by the page that hosts the adapter. It supplies the outside seek bar's
     * progress and reacts to refreshes and immersion changes.
     */
    interface OnAlbumContentAdapterListener {

        /**
         * 收到收SeekBar进度
         */
        fun getSeekBarProgress(): Int

        fun onNotifyDataSetChanged()

        /**
         * 显示、隐藏沉浸模式view
         */
        fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean)

        fun onVideoProgressChanged(currentTime: Int, totalTime: Int)

        /**
         * 获取Item是否被选中
         */
        fun isSelected(mediaBean: MediaBean): Boolean
    }

    /**
     * All holders implement this, so the adapter can bind them and stop them on pager scroll
     * without knowing their concrete type.
     */
    interface IMediaViewHolder {

        var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?

        fun onBindViewHolder(bean: MediaBean)

        fun onViewPagerScrolled()
    }

    companion object {

        /**
         * Payload codes read by onBindViewHolder with payloads. Each code must be distinct,
         * because it is matched by value.
         */
        const val PAYLOAD_PAGE_SCROLLED = 100

        const val PAYLOAD_PAGE_RESTART = 101

        const val PAYLOAD_SEEK_PROGRESS_CHANGED = 102

        const val PAYLOAD_SEEK_START = 103

        const val PAYLOAD_SEEK_STOP = 104

        /**
         * These are internal view-type ids returned by getItemViewType and switched on in
         * onCreateViewHolder.
         */
        private const val VIEW_TYPE_PHOTO = 1
        private const val VIEW_TYPE_VIDEO = 2
        private const val VIEW_TYPE_VIDEO_V2 = 3
    }

}
