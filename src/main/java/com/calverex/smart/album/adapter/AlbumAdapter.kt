/*
 * Grid adapter for the local album that mixes date headers and media thumbnails in one list and
 * tracks a selection mode. updateFiles replaces the list, and binding sets the thumbnail, duration
 * and selection icon. A tap toggles the bean's isSelect before forwarding to the listener. The
 * state field moves through transformStatus from show to select, then between select-all and
 * select-none, and each bind reads it to draw the icons. Subclasses change only loadImage and
 * onBindMediaHolder.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.bean.MediaTimeBean
import com.calverex.smart.album.extend.visibleOrInvisible
import com.bumptech.glide.request.RequestOptions

/**
 * 媒体直接点击的adapter
 */
open class AlbumAdapter(
    private val mContext: Context,
    private val mOnItemClickListener: OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One of the STATUS_ constants; STATUS_SHOW hides the selection icons.
     */
    private var state = STATUS_SHOW
    private var mMediaList: MutableList<IMediaBean> = ArrayList()


    /**
     * Setting this does not refresh rows; cancel and transformStatus notify on their own.
     */
    var status: Int
        get() = state
        set(status) {
            this.state = status
        }

    fun cancel() {
        status = STATUS_SHOW
        notifyDataSetChanged()
    }

    /**
     * Headers are skipped, so an empty list or one with only headers counts as all selected.
     */
    fun checkSelectAll(): Boolean {
        for (mediaBean in mMediaList) {
            if (mediaBean is MediaBean && !mediaBean.isSelect) {
                return false
            }
        }
        return true
    }

    val allMediaBean: ArrayList<MediaBean>?
        /**
         * 获取所有媒体文件（筛选掉日期的文件）
         */
        get() {
            // A new list on each call, so positions in it skip the headers and differ from adapter
            // positions.
            val tempList = ArrayList<MediaBean>()
            for (mediaBean in mMediaList) {
                if (mediaBean is MediaBean) {
                    tempList.add(mediaBean)
                }
            }
            return tempList
        }

    private val screenWidth: Int
        get() {
            val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            // Width in pixels: a 1080-pixel screen gives 1080.
            return outMetrics.widthPixels
        }

    fun transformStatus(): Int {
        // SHOW goes to SELECT without touching isSelect; SELECT and SELECT_NONE go to SELECT_ALL,
        // marking every bean; SELECT_ALL goes to SELECT_NONE, clearing them; other values keep the
        // state. The whole list is rebound either way.
        when (state) {
            STATUS_SELECT, STATUS_SELECT_NONE -> {
                state = STATUS_SELECT_ALL
                for (mediaBean in mMediaList) {
                    if (mediaBean is MediaBean) {
                        mediaBean.isSelect = true
                    }
                }
            }
            STATUS_SELECT_ALL -> {
                state = STATUS_SELECT_NONE
                for (mediaBean in mMediaList) {
                    if (mediaBean is MediaBean) {
                        mediaBean.isSelect = false
                    }
                }
            }
            STATUS_SHOW -> state = STATUS_SELECT
            else -> {
            }
        }
        notifyDataSetChanged()
        return state
    }

    fun updateFiles(mediaList: List<IMediaBean>) {
        // Copies the references into the adapter's own list; the beans themselves are shared, so
        // isSelect changes show up in the caller's objects.
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    /**
     * 取消选中所有的媒体
     */
    fun selectNone() {
        // Does not notify, so the caller must refresh the rows.
        for (mediaBean in mMediaList) {
            if (mediaBean is MediaBean) {
                mediaBean.isSelect = false
            }
        }
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions get -1, which onCreateViewHolder treats as a media row.
        return if (position < itemCount) {
            mMediaList[position].itemType
        } else -1
    }

    private fun onBindTimeHolder(timeHolder: TimeViewHolder, timeBean: MediaTimeBean) {
        timeHolder.tvTime.text = timeBean.title
    }

    open fun loadImage(viewHolder: MediaViewHolder, mediaBean: MediaBean) {
        val screenWidth = screenWidth
        // With the 1080-pixel width above, images get 360 and videos 540.
        val size = if (mediaBean.isImage) {
            //  一行三个
            screenWidth / 3
        } else {
            screenWidth / 2
        }
        Glide.with(viewHolder.ivItem).load(mediaBean.mediaUri)
            .apply(RequestOptions().centerCrop().override(size, size)).into(viewHolder.ivItem)
    }

    open fun onBindMediaHolder(viewHolder: MediaViewHolder, mediaBean: MediaBean) {
        viewHolder.tvTime.visibleOrInvisible(mediaBean.isVideo)
        viewHolder.tvTime.text = mediaBean.durationString
        val ivItem = viewHolder.ivItem
        loadImage(viewHolder,mediaBean)
        ivItem.tag = mediaBean
        ivItem.setOnClickListener { view ->
            mediaBean.isSelect = !mediaBean.isSelect
            notifyItemChanged(viewHolder.adapterPosition, SELECT_TRANSFORMED)
            mOnItemClickListener?.onClick(view)
        }
        ivItem.setOnLongClickListener(mOnItemClickListener)
        viewHolder.ivChoose.setImageResource(if (mediaBean.isSelect) R.drawable.local_album_choose_full else R.drawable.local_album_choose_none_line)
        viewHolder.ivChoose.visibility = if (status == STATUS_SHOW) View.GONE else View.VISIBLE
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val mediaBean = mMediaList[position]
        // A holder and a bean of mismatched types leave the row unbound.
        if (viewHolder is TimeViewHolder && mediaBean is MediaTimeBean) {
            onBindTimeHolder(viewHolder, mediaBean)
        } else if (viewHolder is MediaViewHolder && mediaBean is MediaBean) {
            onBindMediaHolder(viewHolder, mediaBean)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0 inflates a date header; any other value inflates a media tile.
        return if (viewType == 0) {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.photo_thumbnail_section, viewGroup, false)
            TimeViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.photo_thumbnail_item, viewGroup, false)
            MediaViewHolder(view)
        }
    }

    interface OnItemClickListener : View.OnClickListener, View.OnLongClickListener

    class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView = itemView.findViewById(R.id.time_title)!!
    }

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivItem: ImageView = itemView.findViewById(R.id.photo_thumbnail_item)!!
        var ivChoose: ImageView = itemView.findViewById(R.id.item_choose)!!
        var tvTime: TextView = itemView.findViewById(R.id.total_time)!!
        var imageBg: View = itemView.findViewById(R.id.photo_thumbnail_bg)!!
    }

    companion object {
        const val TYPE_PHOTO = 1
        const val TYPE_VIDEO = 2
        const val TYPE_VIDEO_V2 = 3

        const val STATUS_SHOW = 101
        const val STATUS_SELECT = 100
        const val STATUS_SELECT_ALL = 102
        const val STATUS_SELECT_NONE = 103

        /**
         * Payload sent with single-row changes; there is no payload overload of onBindViewHolder
         * here, so the row is fully rebound.
         */
        private const val SELECT_TRANSFORMED = 200
    }
}
