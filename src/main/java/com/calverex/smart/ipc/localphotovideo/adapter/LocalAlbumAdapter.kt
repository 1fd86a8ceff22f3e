/*
 * Binds a mixed list of date section headers and local photo/video thumbnails into a RecyclerView
 * grid and tracks a selection mode. updateFiles replaces the shared mMediaList, getItemViewType
 * reads each bean's itemType, and onBindViewHolder sends MediaTimeBean rows to a title binding and
 * LocalAlbumBean rows to thumbnail loading, selection marks and a status overlay. The state field
 * holds one of the STATUS_ constants and is changed by transformStatus, cancel or setStatus;
 * binding reads it to show or hide the choose marks. Each media holder owns a looping
 * background-colour animation that runs while its thumbnail is loading.
 */
package com.calverex.smart.ipc.localphotovideo.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.calverex.smart.album.R
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaTimeBean
import com.calverex.smart.ipc.localphotovideo.bean.ThumbnailStatus

import java.io.File

/**
 * devId picks the thumbnail directory through IPCCameraUtils; the optional listener gets both taps
 * and long presses on thumbnails.
 */
class LocalAlbumAdapter(
    private val mContext: Context,
    private val devId: String,
    private val mOnItemClickListener: OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as 101, which is STATUS_SHOW, so choose marks stay hidden until a selection state is
     * set.
     */
    private var state = 101
    private val mMediaList = arrayListOf<IMediaBean>()

    /**
     * 退出编辑状态
     */
    fun cancel() {
        // Selections stored on the beans are kept; only the marks are hidden by the full rebind.
        state = STATUS_SHOW
        notifyDataSetChanged()
    }

    /**
     * 获取所有媒体文件
     */
    fun getAllMediaBean(): ArrayList<LocalAlbumBean> {
        val list = arrayListOf<LocalAlbumBean>()
        // Section headers are skipped; beans come back in list order, selected or not.
        for (geTime in mMediaList) {
            if (geTime is LocalAlbumBean) {
                list.add(geTime)
            }
        }
        return list
    }

    private fun getScreenWidth(): Int {
        val windowManager =
            mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return (outMetrics.widthPixels / outMetrics.density).toInt()
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A value of 0 inflates a section header in onCreateViewHolder; every other value inflates
        // a media item.
        return mMediaList[position].itemType
    }

    private fun onBindMediaHolder(
        holder: MediaViewHolder, mediaBean: LocalAlbumBean,
        position: Int
    ): Unit {
        showStatus(holder, mediaBean)
        val ivItem = holder.ivItem
        // The tag records which bean this view shows now; the load callbacks compare against it so
        // a late result from an earlier binding of a recycled holder cannot change the new item's
        // status.
        ivItem.tag = mediaBean
        var thumbnailPath =
            IPCCameraUtils.drivingRecorderThumbnailPath(devId) + mediaBean.thumbnailName

        //缩略图目录下都没有缩略图,缩略图的状态不成功

        if (mediaBean.status === ThumbnailStatus.SUCCESS && File(
                thumbnailPath
            ).exists()
        ) {
            // Loads only when the bean is already SUCCESS and the file exists; otherwise the else
            // branch clears any earlier request so a recycled view does not keep another item's
            // picture.
            Glide.with(ivItem).`as`(Drawable::class.java).load(File(thumbnailPath)).centerCrop().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (ivItem.tag == mediaBean) {
                            // FAILED makes showStatus show the error icon.
                            updateStatus(ThumbnailStatus.FAILED, holder, mediaBean)
                        }
                        // Returning false lets Glide go on with its normal failure handling.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The bean had to be SUCCESS to reach this load, so updateStatus normally
                        // does nothing here.
                        if (ivItem.tag == mediaBean) {
                            updateStatus(ThumbnailStatus.SUCCESS, holder, mediaBean)
                        }
                        return false
                    }
                }).into(ivItem)
        } else {
            Glide.with(ivItem).clear(ivItem)
            ivItem.setImageDrawable(null)
        }

        // In a selection state, a tap flips the selection and asks for a rebind with the
        // SELECT_TRANSFORMED payload; no
        // payload-aware onBindViewHolder is overridden, so the full onBindMediaHolder runs again
        // for that position before the listener is told.
        ivItem.setOnClickListener { view ->
            if (state != STATUS_SHOW) {
                mediaBean.isSelect = !mediaBean.isSelect
                notifyItemChanged(holder.adapterPosition, SELECT_TRANSFORMED)
            }
            mOnItemClickListener?.onClick(view)
        }
        // The same listener handles long presses, and its return value decides whether the press
        // is consumed.
        ivItem.setOnLongClickListener(mOnItemClickListener)

        holder.ivChoose.setImageResource(
            if (mediaBean.isSelect) {
                R.drawable.local_album_choose_full
            } else {
                R.drawable.local_album_choose_none_line
            }
        )

        // Marks are hidden only in STATUS_SHOW; the three selection states all show them.
        holder.ivChoose.visibility = if (state == STATUS_SHOW) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun onBindTimeHolder(viewHolder: TimeViewHolder, timeBean: MediaTimeBean) {
        viewHolder.tvTime.text = timeBean.title
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A holder and bean of different kinds are left unbound instead of failing.
        var geTime = mMediaList[position]
        if (holder is TimeViewHolder) {
            if (geTime is MediaTimeBean) {
                onBindTimeHolder(holder, geTime)
            }
        } else if (holder is MediaViewHolder) {
            if (geTime is LocalAlbumBean) {
                onBindMediaHolder(holder, geTime, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == 0) {
            var timeHolder =
                LayoutInflater.from(mContext).inflate(com.calverex.smart.ipc.camera.ui.R.layout.local_album_section, parent, false)
            return TimeViewHolder(timeHolder)
        } else {
            var gridViewHolder =
                LayoutInflater.from(mContext).inflate(com.calverex.smart.ipc.camera.ui.R.layout.local_album_item, parent, false)
            return MediaViewHolder(gridViewHolder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is MediaViewHolder) {
            // Stops the loading loop so a detached view does not keep restarting it; showStatus
            // starts it again on the next bind if the bean is still LOADING.
            holder.animation.cancel()
        }
    }

    /**
     * 反选所有
     */
    fun selectNone() {
        // Does not notify, so the caller must refresh the list for the marks to change.
        mMediaList.forEach { geTime ->
            if (geTime is LocalAlbumBean) {
                geTime.isSelect = false
            }
        }
    }

    fun setStatus(status: Int) {
        // Only stores the value; nothing is rebound until something else notifies.
        state = status
    }

    /**
     * 全选或取消全选
     * state : 100 编辑所有
     * state : 101 展示所有
     * state : 102 全部选中
     * state : 103 全部反选
     */
    fun transformStatus(): Int {
        // Starting from STATUS_SHOW, a first call returns 100 with nothing selected, a second
        // selects every media bean and returns 102, a third clears them and returns 103, and a
        // fourth selects all again and returns 102.
        when (state) {
            STATUS_SELECT, STATUS_SELECT_NONE -> {
                //全选
                state = STATUS_SELECT_ALL
                mMediaList.forEach { geTime ->
                    if (geTime is LocalAlbumBean) {
                        geTime.isSelect = true
                    }
                }
            }

            STATUS_SHOW -> state = STATUS_SELECT
            STATUS_SELECT_ALL -> {
                //反选
                state = STATUS_SELECT_NONE
                mMediaList.forEach { geTime ->
                    if (geTime is LocalAlbumBean) {
                        geTime.isSelect = false
                    }
                }
            }
        }
        notifyDataSetChanged()
        return state
    }

    /**
     * 全选或取消全选之后检查选中的Item是否达到了所有的Item的数量
     */
    fun checkSelectAll(): Boolean {
        // Section headers are ignored, so an empty list or one with only headers returns true.
        mMediaList.forEach {
            if (it is LocalAlbumBean && !it.isSelect) {
                return false
            }
        }
        return true
    }

    fun updateFiles(mediaList: List<IMediaBean>) {
        // The beans are copied into the adapter's own list, so later changes to the passed list
        // are not seen until updateFiles is called again.
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    inner class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivFullView: ImageView = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.full_view)!!
        var ivChoose: ImageView = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.item_choose)!!
        var ivItem: ImageView = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.photo_thumbnail_item)!!

        var videoFlag: ImageView = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.item_video_flag)!!
        var viewBg: View = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.local_album_item_bg)!!
        /**
         * Built once per holder around viewBg and reused across rebinds.
         */
        val animation: AnimatorSet = buildAnimation(viewBg)
        var errIcon: ImageView = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.local_album_err_icon)!!
    }

    inner class TimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTime: TextView = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.time_title)!!
    }

    private fun showStatus(holder: MediaViewHolder, bean: LocalAlbumBean) {
        holder.videoFlag.visibility = if (bean.type == TYPE_VIDEO) View.VISIBLE else View.GONE
        holder.errIcon.visibility = View.GONE
        // The base colour is set first because a cancelled pulse can leave the background at the
        // darker shade.
        holder.viewBg.setBackgroundColor(Color.parseColor("#363636"))
        // Cancelling before the switch makes a LOADING rebind restart the loop from its beginning
        // and stops it for every other status.
        holder.animation.cancel()
        when (bean.status) {
            ThumbnailStatus.LOADING -> {
                if (!holder.animation.isRunning) {
                    holder.animation.start()
                }
            }

            ThumbnailStatus.FAILED -> {
                holder.errIcon.visibility = View.VISIBLE
            }

            ThumbnailStatus.SUCCESS -> {
                L.d(TAG, "load suc ${bean.filename}")
            }

            else -> {
            }
        }
    }

    interface OnItemClickListener : View.OnClickListener, View.OnLongClickListener

    /**
     * Three colour steps play in order: 1000 ms holding #363636, 250 ms fading to #2c2c2c, then
     * 250 ms back. The end listener starts the set again unless it was cancelled, which gives an
     * endless pulse.
     */
    fun buildAnimation(view: View): AnimatorSet {
        val colorAnim1: ValueAnimator =
            ValueAnimator.ofInt(Color.parseColor("#363636"), Color.parseColor("#363636")).apply {
                duration = 1000L
            }
        val colorAnim2: ValueAnimator =
            ValueAnimator.ofInt(Color.parseColor("#363636"), Color.parseColor("#2c2c2c")).apply {
                duration = 250L//动画时长
            }
        val colorAnim3: ValueAnimator =
            ValueAnimator.ofInt(Color.parseColor("#2c2c2c"), Color.parseColor("#363636")).apply {
                duration = 250L//动画时长
            }
        val animationSet = AnimatorSet().apply {
            playSequentially(colorAnim1, colorAnim2, colorAnim3)
        }
        //监听动画，给动画加更新监听器
        animationSet.childAnimations.forEach { animator ->
            (animator as ValueAnimator).apply {
                // ArgbEvaluator blends each colour channel; plain ofInt interpolation of the
                // packed ints would pass through unrelated colours.
                setEvaluator(ArgbEvaluator())
                addUpdateListener { animation ->
                    view.setBackgroundColor(animation.animatedValue as Int)
                }
            }
        }
        // Cancelling an AnimatorSet reports cancel before end, so this flag stops onAnimationEnd
        // from restarting the loop; onAnimationStart clears it for the next run.
        var isCancel = false
        animationSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isCancel = false
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!isCancel) {
                    animationSet.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                isCancel = true
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        return animationSet
    }

    fun updateStatus(status: ThumbnailStatus, holder: MediaViewHolder, bean: LocalAlbumBean) {
        // Equal statuses are skipped so repeated callbacks do not restart the loading animation or
        // redraw the overlay.
        if (bean.status != status) {
            bean.status = status
            showStatus(holder, bean)
        }
    }

    companion object {
        const val TAG: String = "LocalAlbumAdapter"
        /**
         * Payload sent with the single-item change after a tap.
         */
        private const val SELECT_TRANSFORMED = 200
        const val STATUS_SELECT = 100
        const val STATUS_SHOW = 101
        const val STATUS_SELECT_ALL = 102
        const val STATUS_SELECT_NONE = 103
        const val TYPE_PHOTO = 1
        /**
         * Compared with LocalAlbumBean.type to show the video badge.
         */
        const val TYPE_VIDEO = 2
    }
}
