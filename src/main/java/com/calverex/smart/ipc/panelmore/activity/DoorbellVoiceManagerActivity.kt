/*
 * Runs the screen where a user records, names, renames, plays and deletes the doorbell voice clips
 * of one device; the presenter holds the clip list, playback and recording, and calls back into
 * updateData and setAnimAudio. A record tap checks the clip count and the microphone permission,
 * then starts the progress view and slides up the recording panel. Audio callbacks drive the timer
 * text and the waveform. Stopping takes the file path from the presenter and asks for a title
 * before saving, and a save flag blocks new taps until that dialog closes. The adapter tracks its
 * bound holders so that the playing clip's icon animation can be switched on every visible row at
 * once.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.uiview.extend.gone
import com.calverex.smart.camera.uiview.extend.visible
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityDoorbellVoiceManagerBinding
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.DoorbellVoiceManagerPresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.FileUtil
import com.calverex.smart.utils.ToastUtil
import java.io.File

/**
 * Registered under a route path so other modules can open this page without naming the class; the
 * device id is passed in the intent extras.
 */
@ThingPageRoute(path = "ipc_doorbell_voice_manager")
class DoorbellVoiceManagerActivity : BaseCameraActivity() {
    companion object {

        private val TAG = "DoorbellVoiceManagerActivity"

        /**
         * Durations in milliseconds for the panel slide-in and slide-out animations.
         */
        const val OPEN_ANIM_TIME = 400
        const val CLOSE_ANIM_TIME = 100


        @JvmStatic
        fun gotoDoorbellVoiceManagerActivityIntent(devId: String, context: Context): Intent {
            return Intent(context, DoorbellVoiceManagerActivity::class.java).apply {
                // The device id travels under the extra_camera_uuid key.
                putExtra("extra_camera_uuid", devId)
            }
        }

        private const val REQUEST_CODE_PERMISSION = 1001
        /**
         * Number of recorder callbacks that are averaged into one waveform bar; the callbacks in
         * between only draw partial empty frames.
         */
        private const val COUNT_TIMES = 4
    }

    /**
     * True from the moment a recording is stopped until its title dialog is confirmed or
     * cancelled; while true, record taps and further stopRecord calls are ignored.
     */
    private var isSaveRecording = false

    private var mValueAnimator: ValueAnimator? = null

    /**
     * Pixel heights of the two stacked panels, read once in initView; the slide animation runs
     * over their sum.
     */
    private var newRecordHeight = 0
    private var startRecordHeight = 0

    /**
     * Kept so a new dialog can dismiss the previous one and onDestroy can dismiss whatever is
     * still showing.
     */
    private var deleteConfirmDialog: Dialog? = null
    private var editInputDialog: Dialog? = null

    private lateinit var binding: CameraActivityDoorbellVoiceManagerBinding

    /**
     * Lazy, so it is built on first use, after the base class has set mDevId.
     */
    private val presenter by lazy {
        DoorbellVoiceManagerPresenter(this, this, mDevId)
    }

    private val mVoiceListAdapter by lazy { VoiceListAdapter(this) }

    /**
     * Its counters live inside the listener object, so they carry over from one recording to the
     * next unless a full group of four callbacks has just finished.
     */
    private val mAudioRecordListener: AudioRecorder.OnAudioRecordListener = object : AudioRecorder.OnAudioRecordListener {
        private var counts = 0
        private var result = 0
        override fun onRecordingProgressUpdate(timeMillis: Long, block: AudioBlock) {
            // progress over a 7 second recording
            binding.rpvRecord.updateProgress(minOf(timeMillis.toFloat() / 7000, 1F))
            // Adds up the loudest sample of each block. For example, amplitudes 70, 80, 90 and 100
            // sum to 340; on the fourth call the average is 85 and the bar height is (85 - 60) * 2
            // = 50.
            result += block.maxAmplitude().toInt()
            counts++
            if (counts == COUNT_TIMES) {
                val second = timeMillis / 1000 % 60
                val min = timeMillis / 1000 / 60 % 60
                val dateStr = "${getDoubleStr((timeMillis / 1000 / 3600 / 24).toInt())}:${getDoubleStr(min.toInt())}:${getDoubleStr(second.toInt())}"
                binding.tvTime.text = dateStr
                val perData = result / COUNT_TIMES
                binding.viewVoiceWav.addPerData((perData - 60) * 2)
                counts = 0
                result = 0
            } else {
                // Between bars the waveform gets a fractional empty frame of 1/4, 2/4 or 3/4 as
                // counts rises.
                binding.viewVoiceWav.addEmptyFrame(counts * 1F / COUNT_TIMES)
            }
        }

        // Cancels the recording, slides the panel closed and stops the progress view; onPause
        // reuses this path after it cancels a recording itself.
        override fun onAudioFocusLoss() {
            presenter.cancelRecord()
            L.d(TAG, "onAudioFocusLoss")
            startRecordAnim(false)
            binding.rpvRecord.stop()
        }

        // Pads single digits to two characters, so 5 gives "05", while 12 gives "12" and a
        // negative number is left unpadded.
        private fun getDoubleStr(num: Int): String {
            val s = if (num in 0..9) "0$num" else "$num"
            return s
        }
    }

    /**
     * Builds the right-side swipe menu in a fixed order: edit at index 0, a divider at index 1 and
     * delete at index 2. The click listener relies on these indexes.
     */
    private val mSwipeMenuCreator =
        SwipeMenuCreator { swipeLeftMenu: SwipeMenu?, swipeRightMenu: SwipeMenu, viewType: Int ->
            val width = resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_46)
            // The divider has a one-dp width only under the new camera theme; under other themes
            // its width is zero, so it still takes index 1 but cannot be seen.
            val lineWidth = if (CameraUIThemeUtils.getCurrentThemeResId() == R.style.newCameraTheme)
                resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_1)
            else 0
            val editItem = SwipeMenuItem(this)
                .setBackgroundColor(
                    ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_edit_bg).data
                )
                .setText(R.string.edit)
                .setTextColor(
                    ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_edit_text).data
                )
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)

            val lineItem1 = SwipeMenuItem(this)
                .setBackgroundColor(
                    ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_item_line).data
                )
                .setWidth(lineWidth)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)

            val deleteItem = SwipeMenuItem(this)
                .setBackgroundColor(
                    ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_delete_bg).data
                )
                .setText(R.string.thing_delete)
                .setTextColor(
                    ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_delete_text).data
                )
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            swipeRightMenu.addMenuItem(editItem)
            swipeRightMenu.addMenuItem(lineItem1)
            swipeRightMenu.addMenuItem(deleteItem)
        }

    private val mMenuItemClickListener = SwipeMenuItemClickListener { menuBridge ->
        val menuDir = menuBridge.direction
        val adapterPosition = menuBridge.adapterPosition
        val position = menuBridge.position
        val audioBean: AudioBean? = mVoiceListAdapter.getAudioBean(adapterPosition)

        // Only direction -1 with an existing row is handled; the divider at index 1 falls through
        // the when and does nothing.
        if (menuDir == -1 && audioBean != null) {
            when (position) {
                0 -> {  //编辑
                    L.d(TAG, "onEditClick: audioBean: $audioBean")
                    showUpdateTitleDialog(audioBean)
                    menuBridge.closeMenu()
                }
                2 -> {  //删除
                    L.d(TAG, "onDeleteClick: audioBean: $audioBean")
                    // The last remaining clip cannot be deleted; a toast is shown instead of the
                    // confirm dialog.
                    if (presenter.getRecordListSize() > 1) {
                        showDeleteConfirm(audioBean)
                    } else {
                        ToastUtil.showToast(
                            this,
                            R.string.doorbell_call_answer_voice_delete_tip
                        )
                    }
                    menuBridge.closeMenu()
                }
            }

        }
    }

    /**
     * The binding must be inflated and set as the content view before initTitleBar, because
     * initToolbar finds the toolbar by id. The full-page loader stays up until hideLoading is
     * called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityDoorbellVoiceManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar()
        showLoading()
        initView()

        initListener()
        presenter.updateList()
    }

    /**
     * Dismisses the dialogs and cancels the animator so that no callback touches the views of a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityUtils.detachActivity(this)
        presenter.onDestroy()
        deleteConfirmDialog?.dismiss()
        editInputDialog?.dismiss()
        mValueAnimator?.cancel()
    }

    /**
     * Leaving the screen stops playback and cancels any recording in progress. cancelRecord
     * reports whether a recording was actually cancelled, and only then is the user told and the
     * focus-loss path run to close the panel.
     */
    override fun onPause() {
        super.onPause()
        L.d(TAG, "onPause")
        presenter.stopPlay()
        val cancelRecord = presenter.cancelRecord()
        checkInRecord()
        if (cancelRecord) {
            ToastUtil.showToast(this, R.string.doorbell_call_answer_voice_cancel_tip)
            mAudioRecordListener.onAudioFocusLoss()
        }
    }

    private fun initListener() {
        // Taps closer together than 500 ms are dropped. The same button starts recording when the
        // progress view is idle and stops it when it is running.
        ViewUtil.preventRepeatedClick(binding.rpvRecord, 500) {
            if (isSaveRecording) {
                L.d(TAG, "rpvRecord click: isSaveRecording")
                return@preventRepeatedClick
            }
            if (binding.rpvRecord.isStarted) {
                stopRecord()
            } else {
                // New recordings are allowed only while the list holds fewer than 8 clips.
                if (presenter.getRecordListSize() < 8) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        L.d(TAG, "startRecord: ")
                        // The waveform is cleared before each new recording so that bars from the
                        // previous take do not remain.
                        binding.viewVoiceWav.reset()
                        binding.rpvRecord.start(RecordStartCallback(this))
                        startRecordAnim(true)
                    } else {
                        // The result comes back in onRequestPermissionsResult, which replays this
                        // click on grant.
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.RECORD_AUDIO),
                            REQUEST_CODE_PERMISSION
                        )
                    }
                } else {
                    ToastUtil.showToast(
                        this,
                        R.string.doorbell_voice_add_max
                    )
                }

            }
        }
    }

    /**
     * Snaps the recording panel to its final state without animating. Cancelling a running
     * animator fires onAnimationEnd, which calls back into this method; by then the animator is no
     * longer running, so the second pass only sets visibility.
     */
    private fun checkInRecord() {
        mValueAnimator?.run {
            if (isRunning) {
                cancel()
            }
        }
        // While the presenter reports a recording, the panel and the dimmed background are fully
        // shown at their resting position; otherwise both are hidden.
        if (presenter.isInRecord) {
            binding.rlStartRecord.visibility = View.VISIBLE
            binding.viewBg.visibility = View.VISIBLE
            binding.rlStartRecord.alpha = 1F
            binding.viewBg.alpha = 1F
            binding.rlStartRecord.translationY = 0F
        } else {
            binding.rlStartRecord.visibility = View.GONE
            binding.viewBg.visibility = View.GONE
        }
    }

    /**
     * With no clips, the list, the background and the tip are hidden; otherwise they are shown and
     * the panel state is re-synced.
     */
    private fun checkIsNoData(audioBeanList: List<AudioBean>?) {
        if (audioBeanList.isNullOrEmpty()) {
            binding.rvMain.gone()
            binding.viewBg.visibility = View.GONE
            binding.tvVoiceTip.visibility = View.GONE
        } else {
            binding.rvMain.visibility = View.VISIBLE
            binding.rlNewRecord.visible()
            binding.tvVoiceTip.visibility = View.VISIBLE
            checkInRecord()
        }
    }

    private fun initTitleBar() {
        initToolbar()
        setTitle(pageName)
        setDisplayHomeAsUpEnabled(null)
    }

    private fun initView() {
        newRecordHeight = resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_150).toInt()
        startRecordHeight = resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_331).toInt()
        binding.rvMain.layoutManager = LinearLayoutManager(this)
        binding.rvMain.setSwipeMenuCreator(mSwipeMenuCreator)
        binding.rvMain.setSwipeMenuItemClickListener(mMenuItemClickListener)
        binding.rvMain.adapter = mVoiceListAdapter
        mVoiceListAdapter.setOnItemClickListener(object : VoiceListAdapter.OnItemClickListener {

            override fun onIconClick(audioBean: AudioBean?) {
                L.d(TAG, "onIconClick: audioBean: $audioBean")
                // Identity comparison makes the icon a toggle: tapping the clip that is animating
                // while playback runs stops it, and any other tap downloads and plays the tapped
                // clip.
                if (mVoiceListAdapter.animAudioBean === audioBean && presenter.isPlaying) {
                    presenter.stopPlay()
                } else {
                    presenter.downloadAndPlay(audioBean)
                }
            }
        })
    }


    private fun showDeleteConfirm(audioBean: AudioBean) {
        // The clip whose id matches the presenter's checkId cannot be deleted; a toast is shown
        // and no dialog opens.
        if (audioBean.getId() == presenter.checkId) {
            ToastUtil.showToast(
                this,
                R.string.doorbell_call_answer_choice_voice_delete
            )
            return
        }

        deleteConfirmDialog?.dismiss()
        deleteConfirmDialog = FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.ipc_confirm_deletion_sub_device),
            null, getString(R.string.ipc_confirm_sure), getString(R.string.ipc_confirm_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any): Boolean {
                    presenter.deleteAudio(audioBean)
                    // Playback is stopped only when the deleted clip is the one currently
                    // animating and playing.
                    if (mVoiceListAdapter.animAudioBean === audioBean && presenter.isPlaying) {
                        presenter.stopPlay()
                    }
                    return true
                }

                override fun onCancel(o: Any): Boolean {
                    return true
                }
            })
    }

    /**
     * Asks for a title for the file just recorded. Confirm shows the loader and passes the path
     * and title to the presenter. Cancel deletes the file when the path is not empty. Both clear
     * isSaveRecording so recording can start again.
     */
    private fun showSetTitleDialog(audioPath: String) {
        editInputDialog?.dismiss()
        editInputDialog = FamilyDialogUtils.showInputNotEmptyDialog(
            this,
            getString(R.string.thing_edit_scene),
            null,
            null,
            getString(R.string.doorbell_call_answer_voice_create),
            getString(R.string.Confirm),
            getString(R.string.cancel),
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(o: String): Boolean {
                    showLoading()
                    presenter.addAudioBean(audioPath, o)
                    isSaveRecording = false
                    return false
                }

                override fun onCancel() {
                    if (!TextUtils.isEmpty(audioPath)) {
                        FileUtil.delete(File(audioPath))
                    }
                    isSaveRecording = false
                }
            })
    }

    /**
     * Same input dialog, prefilled with the clip's current name; confirm sends the new name to the
     * presenter, and cancel changes nothing.
     */
    private fun showUpdateTitleDialog(audioBean: AudioBean) {
        editInputDialog?.dismiss()
        editInputDialog = FamilyDialogUtils.showInputNotEmptyDialog(
            this,
            getString(R.string.thing_edit_scene),
            null,
            null,
            audioBean.name,
            getString(R.string.Confirm),
            getString(R.string.cancel),
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(o: String): Boolean {
                    presenter.updateAudioBean(audioBean, o)
                    return false
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Animates one value between 0 and newRecordHeight + startRecordHeight, up to open and down to
     * close. A request made while an animation is running is dropped.
     */
    private fun startRecordAnim(isOpen: Boolean) {
        mValueAnimator?.run {
            if (isRunning) return
        }
        val recordHeight = newRecordHeight + startRecordHeight
        val startInt = if (isOpen) 0 else recordHeight
        val endInt = if (isOpen) recordHeight else 0

        // All three views are made visible before animating, even when closing, so the fade can
        // run; checkInRecord hides them at the end if no recording is active.
        binding.rlNewRecord.visibility = View.VISIBLE
        binding.rlStartRecord.visibility = View.VISIBLE
        binding.viewBg.visibility = View.VISIBLE
        if (isOpen) {
            binding.rlStartRecord.alpha = 0F
            binding.viewBg.alpha = 0F
            binding.rlStartRecord.translationY = startRecordHeight.toFloat()
        } else {
            binding.rlStartRecord.alpha = 1F
            binding.viewBg.alpha = 1F
            binding.rlStartRecord.translationY = 0F
        }
        mValueAnimator = ValueAnimator.ofInt(startInt, endInt)?.apply {
            duration = (if (isOpen) OPEN_ANIM_TIME else CLOSE_ANIM_TIME).toLong()
            addUpdateListener {
                val currentValue = it.animatedValue as Int
                // The first newRecordHeight of the range keeps the recording panel hidden and
                // pushed down by its own height, so it only starts to appear after that stretch.
                if (currentValue <= newRecordHeight) {
                    binding.rlStartRecord.alpha = 0F
                    binding.viewBg.alpha = 0F
                    binding.rlStartRecord.translationY = startRecordHeight.toFloat()
                    return@addUpdateListener
                }
                // Above that stretch the panel rises and fades in together. At density 1 the
                // heights are 150 and 331, so the total is 481; a value of 300 gives a translation
                // of 181 and an alpha of 1 - 181/331 ≈ 0.45.
                val transValue = (recordHeight - currentValue).toFloat()
                val alphaValue = 1 * (1 - transValue / startRecordHeight)
                binding.rlStartRecord.alpha = alphaValue
                binding.viewBg.alpha = alphaValue
                binding.rlStartRecord.translationY = transValue
            }
            addListener(object : AnimatorListenerAdapter() {
                // Ending or cancelling the animation snaps the views to the presenter's real
                // recording state.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    checkInRecord()
                }
            })
            start()
        }
    }

    override fun getPageName(): String {
        return getString(R.string.doorbell_vmsg_library_conf)
    }

    override fun showLoading() {
        ProgressUtils.showLoadingViewFullPage(this)
    }

    override fun hideLoading() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    /**
     * Sets the save flag before asking the presenter for the file path, then shows the title
     * dialog. A second call before that dialog closes returns at once.
     */
    fun stopRecord() {
        if (isSaveRecording) {
            L.d(TAG, "stopRecord: isStopRecording")
            return
        }
        L.d(TAG, "stopRecord: start")
        isSaveRecording = true
        val filePath = presenter.stopRecord()
        checkInRecord()
        showSetTitleDialog(filePath)
        binding.rpvRecord.stop()
        L.d(TAG, "stopRecord: end")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The permission is treated as granted only when the first result is granted;
            // replaying the click then goes through the same count check and starts recording.
            REQUEST_CODE_PERMISSION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding.rpvRecord.performClick()
            } else {
                ToastUtil.showToast(
                    this,
                    CommonUtil.formatString(
                        MicroContext.getApplication().resources.getString(R.string.record_failure),
                        MicroContext.getLauncherApplicationAgent().appName
                    )
                )
            }
        }
    }


    override fun initToolbar() {
        mToolBar = findViewById(R.id.toolbar_top_view)
        setDisplayHomeAsUpEnabled(null)
    }

    /**
     * A null listener makes the navigation button act as back.
     */
    override fun setDisplayHomeAsUpEnabled(listener: View.OnClickListener?) {
        if (mToolBar != null) {
            mToolBar.navigationContentDescription =
                getResources().getString(R.string.auto_test_toolbar_navigation)
        }
        if (null != listener) {
            mToolBar.setNavigationOnClickListener(listener)
        } else {
            mToolBar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * Called by the presenter with each fresh list; the adapter copies it, then the empty or
     * non-empty layout is applied.
     */
    fun updateData(audioBeanList: List<AudioBean>?) {
        mVoiceListAdapter.setAudioBeanList(audioBeanList)
        checkIsNoData(audioBeanList)
    }

    /**
     * Called by the presenter to mark which clip is playing, or null for none; the adapter
     * refreshes every bound row.
     */
    fun setAnimAudio(audioBean: AudioBean?) {
        mVoiceListAdapter.animAudioBean = audioBean
    }


    class VoiceListAdapter(mContext: Context) : RecyclerView.Adapter<VoiceListAdapter.ViewHolder>() {
        private val inflate: LayoutInflater = LayoutInflater.from(mContext)
        private var mAudioBeanList: ArrayList<AudioBean>? = null
        private var onItemClickListener: OnItemClickListener? = null
        /**
         * Holders currently bound to rows. They are added on bind and removed on recycle, so
         * changing animAudioBean can reach every visible icon without a rebind.
         */
        private val mViewHolderSet = HashSet<ViewHolder>()

        /**
         * Compared by identity in updateAnimAudio, so it must be the same instance that the
         * adapter holds, not an equal copy.
         */
        var animAudioBean: AudioBean? = null
            get() = field
            set(value) {
                field = value
                mViewHolderSet.forEach {
                    L.d(TAG, "setAnimAudioBean: name: ${it.mAudioBean?.name} animAudioBean: ${field?.name}")
                    it.updateAnimAudio()
                }
            }

        /**
         * Returns null when the position is at or beyond the list size, including when no list has
         * been set.
         */
        fun getAudioBean(position: Int): AudioBean? {
            if ((mAudioBeanList?.size ?: 0) > position) {
                return mAudioBeanList?.get(position)
            }
            return null
        }

        override fun getItemCount(): Int = mAudioBeanList?.size ?: 0


        fun setAudioBeanList(audioBeanList: List<AudioBean>?) {
            // Copies the incoming list, so later changes to the caller's list do not reach the
            // adapter until it is set again.
            mAudioBeanList = audioBeanList?.let { ArrayList(it) }
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
            this.onItemClickListener = onItemClickListener
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A holder rebound to a new position is already in the set, so the hash set keeps one
            // entry for it.
            mViewHolderSet.add(holder)
            holder.setAudioBean(mAudioBeanList?.get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = inflate.inflate(R.layout.camera_doorbell_audio_list_item, parent, false)
            return ViewHolder(view)
        }

        override fun onViewRecycled(holder: ViewHolder) {
            super.onViewRecycled(holder)
            mViewHolderSet.remove(holder)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var mAudioBean: AudioBean? = null
            var iconIv: ImageView
            init {
                iconIv = itemView.findViewById(R.id.iv_icon)!!
                initListener()
            }

            private fun initListener() {
                iconIv.setOnClickListener {
                    onItemClickListener?.onIconClick(mAudioBean)
                }
            }

            fun setAudioBean(audioBean: AudioBean?) {
                mAudioBean = audioBean
                updateAnimAudio()
                itemView.findViewById<TextView>(R.id.tv_title)!!.text = audioBean?.name
            }

            /**
             * Expects the icon's drawable to be an AnimationDrawable. The playing row runs the
             * animation; other rows reset to frame 0 and stop, so an idle icon always shows its
             * first frame.
             */
            fun updateAnimAudio() {
                val animationDrawable = iconIv.drawable as (AnimationDrawable)
                L.d(TAG, "setAudioBean: audioBean: ${mAudioBean?.name}  animAudioBean: ${animAudioBean?.name}")
                if (animAudioBean === mAudioBean) {
                    animationDrawable.start()
                } else {
                    animationDrawable.selectDrawable(0)
                    animationDrawable.stop()
                }
            }
        }

        interface OnItemClickListener {
            fun onIconClick(audioBean: AudioBean?)
        }
    }


    /** The record button's start (its animation's end, the shrinker's lambda of the click): the recording begins. */
    private class RecordStartCallback(private val activity: DoorbellVoiceManagerActivity) : () -> Unit {
        override fun invoke() {
            activity.presenter.startRecord(activity.mAudioRecordListener)
        }
    }
}
