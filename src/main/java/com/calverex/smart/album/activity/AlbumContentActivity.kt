/*
 * Shows a swipeable full-screen viewer over a shared media list, with share, delete, optional
 * save-to-album and bird recognition actions. A caller fills the companion mMediaList and passes a
 * start position, and onCreate reads those, builds the views and the ViewPager2 adapter, creates
 * the presenter, then queries the bird identity service. The adapter and the activity talk through
 * integer payloads sent with notifyItemChanged, and through listener callbacks for video progress,
 * immersion mode and deletion. mCurrentPosition and mCurrentMediaBean track the visible page and
 * drive the date title, the seek bar and the bird button.
 */
package com.calverex.smart.album.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.album.R
import com.calverex.smart.album.adapter.AlbumContentAdapter
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.contract.AlbumContentContract
import com.calverex.smart.album.extend.parseDuration
import com.calverex.smart.album.extend.visibleOrGone
import com.calverex.smart.album.presenter.AlbumContentPresenter
import com.calverex.smart.album.utils.AlbumUtils
import com.calverex.smart.album.utils.DateFormatUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.utils.MediaScannerUtils
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum
import com.calverex.smart.uispecs.component.SeekBar
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Open so that subclasses can replace the adapter through getAdapter, intercept downloads through
 * onDownBeginClick and change sharing through shareMedia.
 */
open class AlbumContentActivity : BaseActivity(), AlbumContentContract.View,
    AlbumContentAdapter.OnAlbumContentAdapterListener {

    /**
     * Built once in initView and used for every page payload. Null calls are skipped through safe
     * calls.
     */
    private var mAlbumContentAdapter: AlbumContentAdapter? = null
    private var mPresenter: AlbumContentPresenter? = null
    private var clToolBar: ConstraintLayout? = null
    private var mgVideoSeekBar: SeekBar? = null
    private var mgTotalTimeTv: TextView? = null
    private var mgCurrentTimeTv: TextView? = null
    private var albumTitleTv: TextView? = null
    private var albumSubtitleTv: TextView? = null
    private var albumDownloadIv: ImageView? = null
    private var albumShareIv: ImageView? = null
    private var albumDeleteIv: ImageView? = null
    private var albumViewpager2: ViewPager2? = null
    private var album_bird_identity: ImageView? = null
    private var anim_bird_recognition: ImageView? = null
    private var bird_recognition_layout: ConstraintLayout? = null
    private var iv_bird_recognition_close: ImageView? = null

    /**
     * Holds the running fade so that a new immersion switch can cancel it before it starts its
     * own.
     */
    private var mImmersionAnimator: ValueAnimator? = null
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * The bean of the visible page. Share, delete, download, the date title and the bird button
     * all act on it, and onPageSelected replaces it.
     */
    private var mCurrentMediaBean: MediaBean? = null
    private var isSupportDownload: Boolean = false
    /**
     * Set to true by either bird query and never set back to false after that. Together with the
     * media type, it decides whether the bird button is shown.
     */
    private var isSupportBirdService = false
    /**
     * The index of the visible page. It is the target of every notifyItemChanged payload sent from
     * the activity.
     */
    private var mCurrentPosition: Int = 0
    /**
     * Read from the camera uuid extra. When it is null, the bird service is never set up and the
     * bird click listeners are never attached.
     */
    private var mDevId: String? = ""
    private var absCameraBirdIdentityService: AbsCameraBirdIdentityService? = null
    private var mBirdRecognitionView: IRecognitionView? = null

    companion object {
        /**
         * A static list shared with the launching code, which must set it before the activity
         * starts. onDestroy clears it so the list is not held after the viewer closes.
         */
        var mMediaList: MutableList<MediaBean>? = null
        const val TAG = "AlbumContentActivity"
        const val ACTIVITY_EXTRA_POSITION = "position"
    }

    override fun getPageName(): String {
        return TAG
    }

    /**
     * The order matters. initData must run before initView, which reads the list and the position,
     * and the download flag must be read before initView decides whether the download icon is
     * visible. initBirdService runs last because it uses views that initView found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_content)
        isSupportDownload = intent.getBooleanExtra("extra_support_download", false)
        initData()
        initToolbar()
        initView()
        initPresenter()
        initBirdService()
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, Color.BLACK, true, false)
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(com.calverex.smart.base.R.drawable.thingsmart_back_white, null)
    }

    override fun isAdaptTheme(): Boolean {
        return false
    }

    override fun isUseCustomTheme(): Boolean {
        return true
    }

    /**
     * A missing position (-1) or an unset list sends the activity back. Otherwise the starting
     * bean is taken from the shared list at that index.
     */
    private fun initData() {
        mDevId = intent.getStringExtra("extra_camera_uuid")
        mCurrentPosition = intent.getIntExtra(ACTIVITY_EXTRA_POSITION, -1)
        if (mCurrentPosition == -1 || mMediaList == null) {
            ActivityUtils.back(this)
            return
        }
        mCurrentMediaBean = mMediaList?.get(mCurrentPosition)
    }

    private fun initPresenter() {
        mPresenter = AlbumContentPresenter(this, this)
    }

    /**
     * Wires the action buttons, attaches the pager at the starting index without animation, and
     * hooks the seek bar to the adapter. It ends with onCurrentMediaChanged so the first page gets
     * its title and seek bar state.
     */
    private fun initView() {
        clToolBar = findViewById(R.id.cl_tool_bar)
        mgVideoSeekBar = findViewById(R.id.mg_video_seek_bar)
        mgTotalTimeTv = findViewById(R.id.mg_total_time)
        mgCurrentTimeTv = findViewById(R.id.mg_current_time)
        albumTitleTv = findViewById(R.id.album_title)
        albumSubtitleTv = findViewById(R.id.album_subtitle)
        albumViewpager2 = findViewById(R.id.album_viewpager2)
        albumShareIv = findViewById(R.id.album_share)
        albumDeleteIv = findViewById(R.id.album_delete)
        albumDownloadIv = findViewById(R.id.album_download)
        album_bird_identity = findViewById(R.id.album_bird_identity)
        anim_bird_recognition = findViewById(R.id.anim_bird_recognition)
        bird_recognition_layout = findViewById(R.id.bird_recognition_layout)
        iv_bird_recognition_close = findViewById(R.id.iv_bird_recognition_close)
        albumShareIv?.setOnClickListener { onShareClicked(it) }

        albumDeleteIv?.setOnClickListener { onDeleteClicked(it) }

        albumDownloadIv?.apply {
            visibleOrGone(isSupportDownload)
            setOnClickListener { onDownloadClicked(it) }
        }

        mAlbumContentAdapter = getAdapter()
        mAlbumContentAdapter?.updateData(mMediaList)
        mAlbumContentAdapter?.setOnAlbumContentAdapterListener(this)
        albumViewpager2?.adapter = mAlbumContentAdapter
        // Called after the adapter has been set and filled. Passing false makes the pager jump
        // straight to the chosen page instead of scrolling to it.
        albumViewpager2?.setCurrentItem(mCurrentPosition, false)

        onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // The callback keeps its own copy of the index so the page being left can still be
            // notified once a new scroll starts.
            private var currentPosition = mCurrentPosition
            private var lastState: Int = 0
            override fun onPageScrollStateChanged(state: Int) {
                // leaving the idle state notifies the page that was shown before scrolling
                if (lastState == 0 && state != 0) {
                    mAlbumContentAdapter?.notifyItemChanged(currentPosition, 100)
                }
                lastState = state
            }

            // Changing pages updates the shared index and bean first, so that the bird button
            // check and the title refresh that follow read the new page.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                mCurrentPosition = position
                mCurrentMediaBean = mAlbumContentAdapter?.getItemBean(position)
                birdIdentityBtnVisible()
                onCurrentMediaChanged()
            }
        }
        albumViewpager2?.registerOnPageChangeCallback(onPageChangeCallback!!)


        val onProgressChangeListener: SeekBar.OnProgressChangeListener =
            object : SeekBar.OnProgressChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                    // Only drags by the user are forwarded to the adapter with payload 102.
                    // Changes made in code, such as onVideoProgressChanged, only update the time
                    // label.
                    if (fromUser) {
                        mAlbumContentAdapter?.notifyItemChanged(
                            mCurrentPosition,
                            102
                        )
                    }
                    // The slider value is treated as a duration, so the current-time label follows
                    // both dragging and playback.
                    mgCurrentTimeTv?.text = value.toLong().parseDuration()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    mAlbumContentAdapter?.notifyItemChanged(
                        mCurrentPosition,
                        103
                    )
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    mAlbumContentAdapter?.notifyItemChanged(
                        mCurrentPosition,
                        104
                    )
                }
            }

        // Every seek bar color is set to white to match the black system bars, and the indicator
        // popup is turned off. The time labels show the position instead.
        mgVideoSeekBar?.apply {
            setScrubberColor(Color.WHITE)
            setTrackColor(Color.WHITE)
            setRippleColor(Color.WHITE)
            setThumbColor(Color.WHITE, Color.WHITE)
            setIndicatorPopupEnabled(false)
            setOnProgressChangeListener(onProgressChangeListener)
        }
        onCurrentMediaChanged()
    }

    private fun onShareClicked(view: View) {
        shareMedia(mCurrentMediaBean)
    }

    private fun onDeleteClicked(view: View) {
        deleteCurrentMedia()
    }

    /**
     * A subclass returning true from onDownBeginClick takes over the download completely.
     * Otherwise only local file URIs that exist on disk are copied into the album with the bean's
     * mime type, and the toast says whether the copy reached it.
     */
    private fun onDownloadClicked(view: View) {
        mCurrentMediaBean?.also {
            if (onDownBeginClick(it)) {
                return@also
            }
            // Content or remote URIs skip the copy and go straight to the toast.
            var saved = !it.isFileUri()
            if (it.isFileUri()) {
                val uri: Uri? = it.mediaUri
                if (uri != null) {
                    val file = uri.toFile()
                    if (file.exists()) {
                        saved = AlbumUtils.saveToAlbum(
                            this@AlbumContentActivity,
                            file.absolutePath,
                            it.mimeType,
                            false
                        ) != null
                    }
                }
            }
            ToastUtil.shortToast(this@AlbumContentActivity, getString(if (saved) R.string.success else R.string.fail))
        }
    }

    open fun onDownBeginClick(bean: MediaBean?): Boolean {
        return false
    }

    override fun isSelected(mediaBean: MediaBean): Boolean {
        return mCurrentMediaBean == mediaBean
    }

    /**
     * Builds a pattern from the device's date order plus a 24-hour or AM/PM time, formats the
     * creation time, and splits the result at the length of the date part. For example, a
     * 10-character date pattern gives a title of the first 11 characters, trimmed, and the time
     * goes to the subtitle.
     */
    private fun onCurrentMediaChanged() {
        val time12_24 =
            Settings.System.getString(this.contentResolver, Settings.System.TIME_12_24)
        // The TIME_12_24 system setting is read directly. Any value other than "24", null
        // included, selects the 12-hour pattern with the AM/PM marker.
        val is24Hour = time12_24 == "24"
        val ymdFormat: String = DateFormatUtils.getYMDFormat(this)
        val dateFormat: String = ymdFormat + if (is24Hour) " HH:mm" else " a hh:mm"
        // A null createTime makes SimpleDateFormat.format throw. That is caught here and logged,
        // and the title and subtitle keep their previous text.
        try {
            val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
            val formatDate = sdf.format(mCurrentMediaBean?.createTime)
            albumTitleTv?.text = formatDate.substring(0, ymdFormat.length + 1).trim()
            albumSubtitleTv?.text = formatDate.substring(ymdFormat.length + 1).trim()
        } catch (e: Exception) {
            L.e("AlbumContentActivity", "Date format error:" + mCurrentMediaBean?.createTime)
        }
        val show = mCurrentMediaBean?.isVideo == true
        // INVISIBLE rather than GONE keeps the layout space for images, so the toolbar does not
        // shift when swiping between photos and videos.
        val visibility = if (show) View.VISIBLE else View.INVISIBLE
        mgVideoSeekBar?.visibility = visibility
        mgTotalTimeTv?.visibility = visibility
        mgCurrentTimeTv?.visibility = visibility
        // The progress is reset to 0 on every page change so the bar does not carry over the
        // previous video's position.
        mgVideoSeekBar?.progress = 0
        mgTotalTimeTv?.text = mCurrentMediaBean?.duration.parseDuration()
    }

    /**
     * Called back by the adapter during playback. It moves the bar without triggering the
     * user-drag payload.
     */
    override fun onVideoProgressChanged(progress: Int, max: Int) {
        mgVideoSeekBar?.progress = progress
        mgVideoSeekBar?.setMax(max)
    }

    /**
     * Coming back to the activity sends payload 101 to the visible page.
     */
    override fun onRestart() {
        super.onRestart()
        mAlbumContentAdapter?.notifyItemChanged(
            mCurrentPosition,
            101
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
        mMediaList = null
        absCameraBirdIdentityService?.presenter?.onDestroy()
    }

    /**
     * Replays onPageSelected for the pager's current item so the bean, the bird button and the
     * title match the data after the adapter changes.
     */
    override fun onNotifyDataSetChanged() {
        albumViewpager2?.currentItem?.also {
            onPageChangeCallback?.onPageSelected(it)
        }

    }

    /**
     * If the deleted item is not the last one by index, it is removed from the pager. If it is the
     * last one, the viewer closes with result 100. For example, with 3 items, deleting index 1
     * removes it, while deleting index 2 (2 < 2 is false) closes the activity.
     */
    override fun onDeleteMediaFinish(mediaBean: MediaBean) {
        mAlbumContentAdapter?.also {
            if (it.getItemIndex(mediaBean) < it.itemCount - 1) {
                it.removeItem(mediaBean)
            } else {
                setResult(100)
                ActivityUtils.back(this)
            }
        }
    }

    /**
     * The previous fade is cancelled first so two animators never write alpha at the same time.
     * Immersed mode fades the controls to 0 and normal mode fades them to 1.
     */
    override fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean) {
        mImmersionAnimator?.apply { cancel() }
        val finalValue = if (isImmersed) 0F else 1F
        if (isAnimate) {
            // The fade starts from the share icon's current alpha, so a switch that interrupts a
            // fade continues from where it stopped, over 300 ms. If that icon is null, no animator
            // is made and the alphas stay as they are.
            mImmersionAnimator = albumShareIv?.let {
                ValueAnimator.ofFloat(it.alpha, finalValue).setDuration(300)
            }
            mImmersionAnimator?.addUpdateListener { onImmersionAnimationUpdate(it) }
            mImmersionAnimator?.start()
        } else {
            albumDownloadIv?.alpha = finalValue
            albumShareIv?.alpha = finalValue
            albumDeleteIv?.alpha = finalValue
            clToolBar?.alpha = finalValue
            mgVideoSeekBar?.alpha = finalValue
            mgTotalTimeTv?.alpha = finalValue
            mgCurrentTimeTv?.alpha = finalValue
            album_bird_identity?.alpha = finalValue
        }
    }

    /**
     * Applies the animated value to the same set of views that the non-animated branch sets.
     */
    private fun onImmersionAnimationUpdate(it: ValueAnimator) {
        val value = it.animatedValue as Float
        albumDownloadIv?.alpha = value
        albumShareIv?.alpha = value
        albumDeleteIv?.alpha = value
        clToolBar?.alpha = value
        mgVideoSeekBar?.alpha = value
        mgTotalTimeTv?.alpha = value
        mgCurrentTimeTv?.alpha = value
        album_bird_identity?.alpha = value
    }

    /**
     * Returns 0 when the seek bar is absent, so the adapter always gets a number.
     */
    override fun getSeekBarProgress(): Int {
        return mgVideoSeekBar?.progress ?: 0
    }

    /**
     * Asks for confirmation in a cancelable dialog. Only the confirm button passes the current
     * bean to the presenter. The list update then arrives through onDeleteMediaFinish.
     */
    private fun deleteCurrentMedia() {
        val footer = FooterConfirmAndCancelManager(
            this,
            getString(R.string.thing_cancel),
            getString(R.string.thing_delete),
            object : BooleanConfirmAndCancelListener {
                // Returning true from either button closes the dialog.
                override fun onConfirm(o: Any): Boolean {
                    mPresenter?.deleteFile(mCurrentMediaBean)
                    return true
                }

                override fun onCancel(o: Any): Boolean {
                    return true
                }
            })
        footer.setConfirmAndCancelColor(
            ContextCompat.getColor(this, R.color.ipc_orange_58),
            ContextCompat.getColor(this, com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second)
        )
        val builder = FamilyDialog.Builder.create()
            .TitleBuild(
                TitleManager(this, getString(R.string.ipc_album_delete_hint), true)
            )
            .FooterBuild(footer)
            .CancelBuild(java.lang.Boolean.TRUE)
            .build()
        builder.show(this)
    }

    /**
     * 分享媒体
     */
    open fun shareMedia(media: MediaBean?) {
        // Returns silently when there is no media or no URI.
        val mediaUri = media?.mediaUri ?: return
        val share = Intent("android.intent.action.SEND")
        try {
            // Apps cannot share file URIs directly on newer Android versions, so file URIs are
            // turned into content URIs by the file provider. URIs with other schemes are passed
            // through unchanged.
            val shareUri = if ("file" == mediaUri.scheme) {
                ThingUniFileProvider.getUriForFileWithDefaultAuthor(
                    applicationContext, mediaUri.toFile()
                )
            } else {
                mediaUri
            }
            share.putExtra(Intent.EXTRA_STREAM, shareUri)
            // The MIME type is taken from the current bean, not from the media argument.
            share.type = mCurrentMediaBean?.mimeType
            startActivity(share)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the loading animation for the recognition overlay, finds the bird service, and gives
     * it a view that routes results back here. Then, when a device id exists, it queries support
     * in two ways and wires the bird buttons.
     */
    private fun initBirdService() {
        val drawable: Drawable? = getDrawable(R.drawable.bird_recognition_loading)
        // Only drawables that are Animatable are started. A static drawable is shown as it is.
        if (drawable is Animatable) {
            drawable.start()
        }
        anim_bird_recognition?.setImageDrawable(drawable)
        absCameraBirdIdentityService =
            MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraBirdIdentityService::class.java.name)
        // Most loading and finish callbacks are empty. Toasts and results are posted to the UI
        // thread because the service may call them from other threads.
        val birdRecognitionView: IRecognitionView = object : IRecognitionView {
            override fun showLoading() {
            }

            override fun showLoading(resId: Int) {
            }

            override fun showToast(resId: Int) {
                runOnUiThread {
                    ToastUtil.showToast(this@AlbumContentActivity, resId)
                }
            }

            override fun showToast(tip: String?) {
                runOnUiThread {
                    tip?.let { ToastUtil.showToast(this@AlbumContentActivity, it) }
                }
            }

            override fun hideLoading() {
            }

            override fun getRecognitionContext(): Context {
                return this@AlbumContentActivity
            }

            override fun finishActivity() {
            }

            override fun onRecognitionStart() {
                startBirdIdentity()
            }

            override fun onServiceExpire() {
                buyCloudStorage()
            }

            // Error code 2 passes the result to a mini app through the router and hides the
            // overlay. Any negative code shows the error text with the code in brackets, such as
            // "(-1301)", and also hides the overlay. Other codes leave the overlay as it is.
            override fun onRecognitionEnd(errorCode: Int, result: JSONObject?) {
                runOnUiThread {
                    if (errorCode == 2) {
                        val bundle = Bundle()
                        bundle.putSerializable("data", result)
                        bundle.putString(
                            "url",
                            "godzilla://YOUR_MINI_APP_ID"
                        )
                        UrlRouter.execute(UrlRouter.makeBuilder(this@AlbumContentActivity, "miniApp", bundle))
                        bird_recognition_layout?.visibility = View.GONE
                    } else if (errorCode < 0) {
                        showToast(getString(R.string.ipc_bird_identify_error) + "(" + errorCode + ")")
                        bird_recognition_layout?.visibility = View.GONE
                    }
                }
            }
        }
        mBirdRecognitionView = birdRecognitionView
        // With a null device id, the presenter is never created, and the bird button and close
        // button get no click listener.
        mDevId?.also {
            absCameraBirdIdentityService?.initPresenter(it, birdRecognitionView)
            absCameraBirdIdentityService?.presenter?.onCreate()
            // The capacity query and the service query below run independently, and either one can
            // enable support. Each callback re-checks whether the button should be visible.
            absCameraBirdIdentityService?.presenter?.getBirdIdentityCapacity(
                it,
                object : Business.ResultListener<Boolean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        if (!isSupportBirdService) {
                            isSupportBirdService = false
                        }

                        birdIdentityBtnVisible()
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        if (!isSupportBirdService) {
                            isSupportBirdService = bizResult ?: false
                        }

                        birdIdentityBtnVisible()
                    }
                })
            absCameraBirdIdentityService?.presenter?.getBirdIdentityService(
                "bird_identify",
                object : Business.ResultListener<RecognitionServiceEnum> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: RecognitionServiceEnum?,
                        apiName: String?
                    ) {
                        if (!isSupportBirdService) {
                            isSupportBirdService = false
                        }

                        birdIdentityBtnVisible()
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: RecognitionServiceEnum?,
                        apiName: String?
                    ) {
                        if (bizResult != null && !isSupportBirdService) {
                            // Only the RUNNING state counts as support. DEFAULT, NEVER and EXPIRE
                            // leave the flag false.
                            isSupportBirdService = when (bizResult) {
                                RecognitionServiceEnum.DEFAULT,
                                RecognitionServiceEnum.NEVER,
                                RecognitionServiceEnum.EXPIRE -> false

                                RecognitionServiceEnum.RUNNING -> true
                            }
                        }
                        birdIdentityBtnVisible()
                    }
                })
            album_bird_identity?.setOnClickListener { view -> onBirdIdentityClicked(view) }

            iv_bird_recognition_close?.setOnClickListener { view -> onBirdCloseClicked(view) }
        }
    }

    /**
     * The button shows only for images and only after support has been confirmed. It is re-checked
     * on every page change and every query result.
     */
    private fun birdIdentityBtnVisible() {
        album_bird_identity?.visibleOrGone(
            mCurrentMediaBean?.isImage == true && isSupportBirdService
        )
    }

    /**
     * Asks for the current service state on each click. RUNNING starts recognition, and the other
     * states offer cloud storage purchase. A failed query goes through the error branch of
     * onRecognitionEnd with code -1301.
     */
    private fun onBirdIdentityClicked(view: View) {
        absCameraBirdIdentityService?.presenter?.getBirdIdentityService(
            "bird_identify",
            object : Business.ResultListener<RecognitionServiceEnum> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: RecognitionServiceEnum?,
                    apiName: String?
                ) {
                    getMBirdRecognitionView()?.onRecognitionEnd(-1301, null)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: RecognitionServiceEnum?,
                    apiName: String?
                ) {
                    // A null result does nothing, so no overlay, toast or purchase dialog appears.
                    bizResult?.run {
                        getMBirdRecognitionView()?.let {
                            when (this) {
                                RecognitionServiceEnum.DEFAULT,
                                RecognitionServiceEnum.NEVER,
                                RecognitionServiceEnum.EXPIRE -> {
                                    it.onServiceExpire()
                                }

                                RecognitionServiceEnum.RUNNING -> {
                                    it.onRecognitionStart()
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Hides the overlay before asking the presenter to cancel the recognition in progress.
     */
    private fun onBirdCloseClicked(view: View) {
        bird_recognition_layout?.visibility = View.GONE
        absCameraBirdIdentityService?.presenter?.cancelBirdIdentity()
    }

    /**
     * Shows the overlay, resolves the current media URI to a file path, and starts recognition
     * with the current millisecond time as a string id. The service is looked up again here
     * instead of reusing the field.
     */
    fun startBirdIdentity() {
        bird_recognition_layout?.visibility = View.VISIBLE
        val service: AbsCameraBirdIdentityService? =
            MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraBirdIdentityService::class.java.name)
        mCurrentMediaBean?.also {
            it.mediaUri?.also { uri ->
                val file = File(MediaScannerUtils.getPathFromURI(this@AlbumContentActivity, uri))
                service?.presenter?.startBirdIdentity("" + System.currentTimeMillis(), file)
            }
        }
    }

    /**
     * Shows a cancelable purchase prompt. Only confirming passes the device id to the presenter's
     * purchase flow.
     */
    fun buyCloudStorage() {
        val cancelAndConfirmManager =
            FooterConfirmAndCancelManager(
                this@AlbumContentActivity, getString(R.string.thing_cancel),
                getString(R.string.scene_buy), object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(o: Any): Boolean {
                        absCameraBirdIdentityService?.presenter?.buyCloudStorage(mDevId)
                        return true
                    }

                    override fun onCancel(o: Any): Boolean {
                        return true
                    }
                })
        cancelAndConfirmManager.setConfirmAndCancelColor(
            ContextCompat.getColor(
                this@AlbumContentActivity, R.color.ipc_orange_58
            ),
            ContextCompat.getColor(
                this@AlbumContentActivity, com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second
            )
        )
        FamilyDialog.Builder.create().TitleBuild(
            TitleAndTipManager(
                this@AlbumContentActivity,
                getString(R.string.thing_warm_tips),
                getString(R.string.bird_id_no_tips),
                true
            )
        )
            .FooterBuild(cancelAndConfirmManager)
            .CancelBuild(true)
            .build().show(this@AlbumContentActivity)
    }

    /**
     * The override point for subclasses. It is called once, in initView, before the data and the
     * listener are attached.
     */
    open fun getAdapter(): AlbumContentAdapter {
        return AlbumContentAdapter(this)
    }

    /**
     * The field is assigned once in initBirdService. The click handler reads it through this
     * getter, so a view set with the setter receives later results.
     */
    fun getMBirdRecognitionView(): IRecognitionView? {
        return mBirdRecognitionView
    }

    fun setMBirdRecognitionView(mBirdRecognitionView: IRecognitionView?) {
        this.mBirdRecognitionView = mBirdRecognitionView
    }
}
