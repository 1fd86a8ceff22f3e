/*
 * Shows a landscape editor where the user picks, adds, removes and saves polygonal detection areas
 * drawn over a camera snapshot. onCreate inflates the layout, wires the clicks, builds the view
 * model for the device, subscribes to its LiveData and only then asks for the background bitmap.
 * When the bitmap arrives, the image view is resized to the bitmap's aspect ratio and the view
 * model's getData is called with the view's pixel size. The items LiveData then drives both the
 * drawing view and the row of area tabs. Save shows a loading state that stays up until
 * multiMotionAreaUpdated reports success, which closes the screen, or failure, which shows a
 * toast.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.uiview.extend.enableWithGray
import com.calverex.smart.album.extend.gone
import com.calverex.smart.album.extend.visible
import com.calverex.smart.album.extend.visibleOrGone
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMultiNapShotBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.calverex.smart.ipc.panelmore.model.ScreenMultiNapShotViewModel
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView

class CameraMultiScreenNapShotActivity : BaseCameraActivity() {

    private lateinit var binding: CameraActivityMultiNapShotBinding
    /**
     * Null until onCreate assigns it, so every use goes through a safe call.
     */
    var mViewModel: ScreenMultiNapShotViewModel? = null
    /**
     * Holds the open delete confirmation so a second tap on delete does not stack another dialog;
     * onPause clears it.
     */
    private var mRemoveDialog: IDialog? = null

    /**
     * Returns null for a position past the end of the list, which is how tabs without an area are
     * detected.
     */
    private fun getItem(pos: Int): CameraPolygonDetectionAreaBean? {
        return mViewModel?.mItems?.value?.getOrNull(pos)
    }

    private fun initLiveDataObserver() {
        if (mViewModel == null) {
            return
        }
        mViewModel?.mItems?.observe(this) { polygons ->
            binding.viewMultiScreenNapShot.updateItems(polygons)
            notifyDataSetChanged(polygons)
        }
        mViewModel?.isSupportMultipleDetectionAreas?.observe(this) { isSupport ->
            binding.ivAreaAdd.visibleOrGone(isSupport)
            binding.dtvNapshotDelete.visibleOrGone(isSupport)
        }
        mViewModel?.backgroundBitmap?.observe(this) { bitmap ->
            L.d(TAG, "initLiveDataObserver: ${Thread.currentThread()}")
            // Posted so the width and height are read after any layout-param change from the
            // fitting step has been applied.
            val getData = {
                binding.ivNapShot.post {
                    mViewModel?.getData(binding.ivNapShot.width, binding.ivNapShot.height)
                }
            }
            // With no bitmap, fitting is skipped and data is requested at the view's current size,
            // then the no-picture toast is shown.
            bitmap?.run {
                // Fit the snapshot view to the bitmap's aspect ratio once the layout has a size
                val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed first so the resize made below does not call this listener
                        // again.
                        binding.clRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        binding.ivNapShot.run {
                            val lp: ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
                            val ivNapShotW = binding.ivNapShot.width.toFloat()
                            val ivNapShotH = binding.ivNapShot.height.toFloat()
                            val bitmapRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
                            // If the bitmap is wider than the view, the width is kept and the
                            // height shrinks. For a 1600x900 view, a 2000x1000 bitmap (ratio 2)
                            // gives a height of 800. A 1440x1080 bitmap (ratio 1.33) instead keeps
                            // the height and sets the width to 1200.
                            if (bitmapRatio > ivNapShotW / ivNapShotH) {
                                lp.height = (ivNapShotW / bitmapRatio).toInt()
                            } else {
                                lp.width = (ivNapShotH * bitmapRatio).toInt()
                            }
                            layoutParams = lp
                            setImageBitmap(bitmap)
                            getData()
                        }
                    }
                }
                // If the root already has a size, another global layout may never come, so the
                // fitting runs at once.
                if (binding.clRoot.width > 0) {
                    listener.onGlobalLayout()
                } else {
                    binding.clRoot.viewTreeObserver.addOnGlobalLayoutListener(listener)
                }
            } ?: run {
                getData()
            }
            if (bitmap == null) {
                CameraToastUtil.shortToast(this, R.string.ipc_privacy_zone_set_no_pic_tip);
            }
        }
        // Carries the result of save(); true finishes the screen, false keeps it open with a
        // failure toast.
        mViewModel?.multiMotionAreaUpdated?.observe(this) {
            hideLoading()
            if (it) {
                finishActivity()
            } else {
                CameraToastUtil.shortToast(this, getString(R.string.fail));
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        StatusBarCompat.setStatusBarColor(this, 0xFF161823.toInt())
        (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0).setFitsSystemWindows(false)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding.dtvNapshotCancel.setOnClickListener {
            finishActivity()
        }
        binding.dtvNapshotSave.setOnClickListener {
            showLoading()
            mViewModel?.save()
        }

        // Each child of clAreaBar is cast to a TextView tab. Its tag stores its child index, which
        // is also the item position it selects.
        for (i in 0 until binding.clAreaBar.childCount) {
            val tv = binding.clAreaBar.getChildAt(i) as TextView
            tv.tag = i
            tv.setOnClickListener {
                L.i(TAG, "onSingleTapUp")
                mViewModel?.selectItem(getItem(tv.tag as Int))
            }
        }
        binding.ivAreaAdd.setOnClickListener {
            mViewModel?.addItem()
        }
        binding.dtvNapshotDelete.setOnClickListener {
            removeItem()
        }

        // A selection made by touching the drawing view refreshes the tab highlight from the
        // current items.
        binding.viewMultiScreenNapShot.setOnMultiScreenNapShotViewListener(object : MultiScreenNapShotView.OnMultiScreenNapShotViewListener {
            override fun onSelectedItem() {
                notifyDataSetChanged(mViewModel?.mItems?.value)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun notifyDataSetChanged(polygons: List<CameraPolygonDetectionAreaBean>?) {
        if (polygons == null) {
            return
        }
        L.i(TAG, "notifyDataSetChanged：$polygons")

        // Counts only tabs that have an item, so labels read 1, 2, 3 and so on. Items fill from
        // position 0, so tab i gets label i+1.
        var index = 1
        for (i in 0 until binding.clAreaBar.childCount) {
            val tv = binding.clAreaBar.getChildAt(i) as TextView
            val item = getItem(i)
            if (item != null) {
                tv.text = getString(R.string.ipc_detection_area) + index
                tv.visible()
                tv.isSelected = item.isSelected
                index++
            } else {
                tv.gone()
            }
        }

        binding.viewMultiScreenNapShot.notifyDataSetChanged()

        // Delete is shown only while more than one area exists. Add stays enabled while the area
        // count is below the tab count: with 4 tabs and 4 areas it is grayed out.
        binding.dtvNapshotDelete.visibleOrGone(polygons.size > 1)
        binding.ivAreaAdd.enableWithGray(polygons.size < binding.clAreaBar.childCount)
    }

    private fun removeItem() {
        // A missing list counts as 0, and with one or zero areas the tap does nothing.
        val size = mViewModel?.mItems?.value?.size ?: 0
        if (size > 1) {
            if (mRemoveDialog?.isShowing != true) {
                mRemoveDialog =
                    CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getString(R.string.ipc_strong_prompt_title), getString(R.string.ipc_strong_prompt_content), getString(R.string.ipc_cloud_delete), getString(R.string.cancel), false, true) { _, click ->
                        if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                            mViewModel?.removeItem()
                        }
                        true
                    }
                mRemoveDialog?.show()
            }
        }
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return false
    }

    /**
     * Clears the full-screen flag that initView adds to the window.
     */
    override fun initSystemBarColor() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        binding = CameraActivityMultiNapShotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // The factory passes mDevId into the view model. ViewModelProvider reuses an existing
        // instance for this activity, so the factory only runs when none exists yet.
        mViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ScreenMultiNapShotViewModel(mDevId) as T
            }
        }).get(ScreenMultiNapShotViewModel::class.java)
        initLiveDataObserver()
        // Called after the observers are attached so the bitmap result reaches the fitting logic.
        mViewModel?.refreshBackgroundBitmap()
    }

    override fun onPause() {
        super.onPause()
        // Dismissed on pause and dropped, so the next delete tap builds a fresh dialog.
        mRemoveDialog?.dismiss()
        mRemoveDialog = null
    }

    companion object {
        private const val TAG = "CameraMultiScreenNapShotActivity"
        /**
         * Builds the launch intent with the device id stored under the "extra_camera_uuid" extra.
         */
        fun getScreenNapShotActivityIntent(devId: String, context: Context): Intent {
            return Intent(context, CameraMultiScreenNapShotActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
