/*
 * Shows a swipeable full-screen viewer for a list of local photos and videos, starting at the item
 * whose index arrives in the launching intent. The list is read from ShareBeanListUtil at creation
 * and cleared again on destroy. A ViewPager2 backed by LocalAlbumContentAdapter shows the items,
 * and the activity tracks the current position and bean, updating the date title and the video
 * seek bar as pages change. Share, delete and download act on the current item through the
 * presenter, and the presenter reports back through the ICommonAlbumContentView callbacks.
 * Subclasses supply the presenter, the adapter listeners and the share path.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.databinding.ActivityLocalAlbumContentBinding
import com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumContentAdapter
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.ipc.localphotovideo.utils.ShareBeanListUtil
import com.calverex.smart.ipc.localphotovideo.view.ICommonAlbumContentView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumCameraView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.uispecs.component.SeekBar
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.properties.Delegates

abstract class AbsAlbumContentActivity : BaseActivity(), ICommonAlbumContentView,
    LocalAlbumContentAdapter.OnAlbumContentAdapterListener {

    /**
     * Read once by initPresenter and kept in mPresenter, so a subclass must be able to return it
     * during onCreate.
     */
    abstract fun getPresenter(): IAlbumContentPresenter?

    abstract fun getShowPhotoListener(): LocalAlbumContentAdapter.ShowPhotoListener

    abstract fun getShowVideoCoverListener(): LocalAlbumVideoView.ShowVideoCoverListener

    abstract fun getVideoLoadListener(): LocalAlbumCameraView.VideoLoadListener

    /**
     * Copy of the subclass presenter handed to the adapter and used for delete and download
     * requests.
     */
    private var mPresenter: IAlbumContentPresenter? = null

    private lateinit var binding: ActivityLocalAlbumContentBinding

    /**
     * Bean on the current page, or null until initData succeeds; share, download, delete and
     * duration fallback all read it.
     */
    var mCurrentMediaBean: MediaContentBean? = null

    private var mAlbumContentAdapter: LocalAlbumContentAdapter? = null

    /**
     * Activity-owned copy of the shared list; kept in step with the adapter on deletion so that
     * indexes match the pager.
     */
    private val mMediaList = ArrayList<MediaContentBean>()

    /**
     * Every assignment pushes the new index to the adapter. The assignment in initData happens
     * before the adapter exists, so it does nothing, and initView sets the adapter's position
     * explicitly.
     */
    private var mCurrentPosition by Delegates.observable(0) { _, _, newValue ->
        mAlbumContentAdapter?.currentPosition = newValue
    }

    /**
     * Kept so a new immersion toggle can cancel a running fade before starting another.
     */
    private var mImmersionAnimator: ValueAnimator? = null

    var tvError: View? = null

    /**
     * Subclass-provided file path used both for sharing and for reading the video duration, read
     * again at each use.
     */
    abstract fun getSharePath(): String

    /**
     * Order matters: initData fills the list and position, initPresenter sets mPresenter, and only
     * then does initView build the adapter, which receives both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocalAlbumContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        CommonUtil.setTranslucentStatus(this, true)
        initData()
        initPresenter()
        initView()
    }

    /**
     * Payload 101 is sent to the current item only, so the whole pager is not rebound when
     * returning to this screen.
     */
    override fun onRestart() {
        super.onRestart()
        // 通知当前项刷新
        mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, 101)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Clears the shared list so it is not held after the viewer closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        ShareBeanListUtil.setData(null)
    }

    /**
     * Missing position defaults to -1; either that or an empty shared list closes the activity
     * before a bean is picked.
     */
    private fun initData() {
        mCurrentPosition = intent.getIntExtra(ACTIVITY_EXTRA_POSITION, -1)
        val data = ShareBeanListUtil.getData()
        L.d(TAG, "use ShareBeanListUtil")
        if (data != null) {
            mMediaList.addAll(data as Collection<MediaContentBean>)
        }
        if (mCurrentPosition == -1 || mMediaList.isEmpty()) {
            L.e(TAG, "initDta err, position: $mCurrentPosition")
            // 异常数据直接退出
            ActivityUtils.back(this)
            return
        }
        mCurrentMediaBean = mMediaList[mCurrentPosition]
    }

    /**
     * Wires the toolbar buttons, builds the adapter, attaches it to the pager at the starting page
     * without animation, and sets up page and seek bar callbacks before showing the first title.
     */
    private fun initView() {
        tvError = binding.albumErrorTipIg
        binding.albumBack.setOnClickListener {
            ActivityUtils.back(this)
        }
        binding.albumShare.setOnClickListener {
            shareMedia(getSharePath())
        }
        binding.albumDelete.setOnClickListener {
            deleteCurrentMedia()
        }
        binding.albumDownload.setOnClickListener {
            downloadCurrentMedia()
        }
        mAlbumContentAdapter =
            LocalAlbumContentAdapter(
                this,
                getShowPhotoListener(),
                getShowVideoCoverListener(),
                getVideoLoadListener()
            ).also {
                it.mPresenter = mPresenter
            }.apply {
                currentPosition = mCurrentPosition
                updateData(mMediaList)
                setOnAlbumContentAdapterListener(this@AbsAlbumContentActivity)
            }

        val albumViewpager2 = binding.albumViewpager2.apply {
            adapter = mAlbumContentAdapter
            setCurrentItem(mCurrentPosition, false)
        }
        // Position of the most recently selected page, shared by both pager callbacks; -1 means
        // nothing is pending.
        var lastPrimaryItemPosition = -1
        albumViewpager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // When a drag or settle begins after a selection at a position above 0, a payload 100
            // refresh of that page is posted, then the marker is cleared so it fires once per
            // selection.
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_IDLE) return
                if (lastPrimaryItemPosition <= 0) return
                val pendingPosition = lastPrimaryItemPosition
                albumViewpager2.post {
                    mAlbumContentAdapter?.notifyItemChanged(
                        pendingPosition,
                        100
                    )
                }
                lastPrimaryItemPosition = -1
            }

            // Updates the index, which also notifies the adapter, and the bean. When the page
            // really changed, a refresh of the recorded page is posted, then the title and seek
            // bar are reset.
            override fun onPageSelected(position: Int) {
                val lastPosition = mCurrentPosition
                // 记录新选中的位置
                lastPrimaryItemPosition = position
                mCurrentPosition = position

                // 数据
                mCurrentMediaBean = mAlbumContentAdapter?.getItemBean(position)
                // The posted block reads lastPrimaryItemPosition when it runs, not when it was
                // posted.
                albumViewpager2.post {
                    if (lastPosition != position) {
                        mAlbumContentAdapter?.notifyItemChanged(lastPrimaryItemPosition)
                    }
                }
                onCurrentMediaChanged()
            }
        })
        binding.mgVideoSeekBar.apply {
            setScrubberColor(Color.WHITE)
            setTrackColor(Color.WHITE)
            setRippleColor(Color.WHITE)
            setThumbColor(Color.WHITE, Color.WHITE)
            setIndicatorPopupEnabled(false)
            // Only user drags send payload 102 to the current item. The current-time label follows
            // every change, including those set by onVideoProgressChanged.
            setOnProgressChangeListener(object : SeekBar.OnProgressChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    position: Int,
                    fromUser: Boolean
                ) {
                    if (fromUser) {
                        mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, 102)
                    }
                    L.d(TAG, "position: $position")
                    binding.mgCurrentTime.text =
                        DeviceLocalAlbumTools.parseDuration(position.toLong())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, 103)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, 104)
                }

            })
        }
        onCurrentMediaChanged()
    }

    /**
     * Shows or hides the seek bar and both time labels together and always rewinds the bar to 0;
     * the total time is computed only when they become visible.
     */
    fun updateView(visibility: Int) {
        binding.mgVideoSeekBar.visibility = visibility
        binding.mgTotalTime.visibility = visibility
        binding.mgCurrentTime.visibility = visibility
        binding.mgVideoSeekBar.progress = 0
        if (visibility == View.VISIBLE) {
            val path = getSharePath()
            val duration = getDuration(path)
            binding.mgTotalTime.text = duration
        }
    }

    private fun initPresenter() {
        mPresenter = getPresenter()
    }

    /**
     * Builds a pattern from the date format plus " HH:mm" or " a hh:mm", depending on the system
     * 24-hour setting. The first pattern-length-plus-one characters become the title and the rest
     * the subtitle; for a 10-character date pattern, characters 0 to 10 go to the title. This
     * relies on the formatted date being as long as its pattern. A formatting error is logged and
     * leaves the old text. Ends by hiding the video controls.
     */
    private fun onCurrentMediaChanged() {
        val mediaBean = mCurrentMediaBean ?: return
        val is24Hour = Settings.System.getString(contentResolver, Settings.System.TIME_12_24) == "24"
        val formatDate = CameraTimeUtil.getYMDFormat()
        val formatTime = " HH:mm"
        val time12Format = " a hh:mm"
        val subFormat = formatDate + if (is24Hour) formatTime else time12Format
        try {
            val sdf = SimpleDateFormat(subFormat, Locale.getDefault())
            val dateString = sdf.format(mediaBean.createTime)
            binding.albumTitle.text = dateString.substring(0, formatDate.length + 1).trim()
            binding.albumSubtitle.text = dateString.substring(formatDate.length + 1).trim()
        } catch (e: Exception) {
            L.e(TAG, "Date format error:" + mediaBean.createTime)
        }
        updateView(View.INVISIBLE)
    }

    /**
     * Does nothing for an empty path. Type 1 beans are shared as image/jpeg and everything else as
     * video/mp4. Any failure, such as a file-provider error, is printed and no share sheet opens.
     */
    private fun shareMedia(mediaPath: String) {
        if (TextUtils.isEmpty(mediaPath)) {
            return
        }
        val shareIntent = Intent(Intent.ACTION_SEND)
        try {
            val fileUri =
                ThingUniFileProvider.getUriForFileWithDefaultAuthor(
                    applicationContext,
                    File(mediaPath)
                )
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            shareIntent.type =
                if (mCurrentMediaBean?.type == 1) "image/jpeg" else "video/mp4"
            startActivity(shareIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * MediaMetadataRetriever reports duration in milliseconds as a string. If the file cannot be
     * read or has no duration, the bean's own duration is used, or "00:00" when there is no bean.
     * The retriever is always released in finally.
     */
    private fun getDuration(path: String): String {
        var duration = ""
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(path)
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mmr.release()
        }
        L.d(TAG, "duration: $duration")
        return if (TextUtils.isEmpty(duration)) {
            mCurrentMediaBean?.duration ?: PROGRESS_0
        } else DeviceLocalAlbumTools.parseDuration(duration.toLong())
    }

    /**
     * Deletion happens only on confirm; the presenter later calls onDeleteMediaFinish. Returning
     * true from the click handler lets the dialog handle the click as consumed.
     */
    private fun deleteCurrentMedia() {
        val confirmDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_album_delete_hint),
            "",
            getString(com.calverex.smart.ipc.camera.ui.R.string.thing_delete),
            getString(com.calverex.smart.ipc.camera.ui.R.string.thing_cancel),
            ContextCompat.getColor(this, com.calverex.smart.base.R.color.orange_58),
            ContextCompat.getColor(this, com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second),
            true,
            false
        ) { _, clickType ->
            if (clickType == DialogBuilder.CLICK.TYPE_CONFIRM) {
                mPresenter?.deleteFile(mCurrentMediaBean)
            }
            true
        }
        confirmDialog?.show()
    }

    /**
     * Notifies the current item with payload 108 before asking the presenter to load the original;
     * no-op when no bean is current.
     */
    private fun downloadCurrentMedia() {
        mCurrentMediaBean?.also { item ->
            mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, 108)
            mPresenter?.loadOriginImg(null, item)
        }
    }

    override fun getPageName(): String = TAG

    /**
     * Compares with equals, so adapter items that are equal to the current bean count as selected
     * too.
     */
    override fun isSelected(mediaBean: MediaContentBean?): Boolean = mCurrentMediaBean == mediaBean

    override fun getSeekBarProgress(): Int = binding.mgVideoSeekBar.progress

    /**
     * Sets RESULT_DELETE so the caller can refresh. If items follow the deleted one, it is removed
     * from both list and adapter. The new current item is read from the pager in a posted block,
     * after the removal has been applied. Deleting the last item closes the viewer instead.
     */
    override fun onDeleteMediaFinish(mediaBean: MediaContentBean) {
        setResult(RESULT_DELETE)
        mAlbumContentAdapter?.apply {
            // 后面还有数据
            if (getItemIndex(mediaBean) < itemCount - 1) {
                mMediaList.remove(mediaBean)
                mAlbumContentAdapter?.removeItem(mediaBean)
                binding.albumViewpager2.post {
                    mCurrentPosition = binding.albumViewpager2.currentItem
                    // 更新物件
                    mCurrentMediaBean = mMediaList[mCurrentPosition]
                    // ui更新
                    onCurrentMediaChanged()
                }
            } else {
                // 已是最后一项, 退出
                ActivityUtils.back(this@AbsAlbumContentActivity)
            }
        }
    }

    /**
     * Swiping between pages is disabled while the reported status is 4 and re-enabled for any
     * other value.
     */
    override fun onPlayStateChanged(playStatus: Int) {
        L.d(TAG, "onPlayStateChanged playStatus:" + (playStatus != 4))
        binding.albumViewpager2.isUserInputEnabled = (playStatus != 4)
    }

    /**
     * Immersion mode fades the toolbar, action buttons and video controls to alpha 0 and back to
     * 1. The animated path starts from the share button's current alpha, so a reversal mid-fade
     * continues smoothly over 300 ms.
     */
    override fun onSwitchImmersionMode(mode: Boolean, animate: Boolean) {
        mImmersionAnimator?.cancel()
        val toAlpha = if (mode) 0f else 1f
        if (animate) {
            mImmersionAnimator = ValueAnimator.ofFloat(binding.albumShare.alpha, toAlpha).apply {
                duration = 300
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    binding.albumShare.alpha = value
                    binding.albumDelete.alpha = value
                    binding.albumDownload.alpha = value
                    binding.clToolBar.alpha = value
                    binding.mgVideoSeekBar.alpha = value
                    binding.mgTotalTime.alpha = value
                    binding.mgCurrentTime.alpha = value
                }
            }
            mImmersionAnimator?.start()
        } else {
            binding.albumShare.alpha = toAlpha
            binding.albumDelete.alpha = toAlpha
            binding.albumDownload.alpha = toAlpha
            binding.clToolBar.alpha = toAlpha
            binding.mgVideoSeekBar.alpha = toAlpha
            binding.mgTotalTime.alpha = toAlpha
            binding.mgCurrentTime.alpha = toAlpha
        }
    }

    /**
     * 播放进度
     */
    override fun onVideoProgressChanged(progress: Int, duration: Int) {
        // Max follows the reported duration on every update, so the bar's scale matches whichever
        // video is reporting.
        binding.mgVideoSeekBar.apply {
            setProgress(progress)
            setMax(duration)
        }
    }

    /**
     * Disabling also tints the icon gray with MULTIPLY so it looks inactive; enabling removes the
     * tint.
     */
    var shareButtonEnabled: Boolean
        get() = binding.albumShare.isEnabled
        set(enable) {
        binding.albumShare.isEnabled = enable
        if (enable) {
            binding.albumShare.clearColorFilter()
        } else {
            binding.albumShare.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
        }
    }

    companion object {
        const val TAG = "AlbumContentActivity"

        /**
         * Intent extra key for the starting index into the shared list.
         */
        const val ACTIVITY_EXTRA_POSITION = "position"

        /**
         * Fallback total-time text when no duration can be found.
         */
        private const val PROGRESS_0 = "00:00"

        /**
         * Result code set after any successful deletion.
         */
        const val RESULT_DELETE: Int = 100
    }
}
