/*
 * Runs a landscape editor where the user manages up to one area per bar button, drawn over a
 * device snapshot. In onCreate the binding is inflated, listeners are wired, and the view model is
 * built with mDevId. Observers are then attached before the background bitmap load starts. When
 * the bitmap arrives, the image view is resized to the bitmap's aspect ratio, and only then is the
 * model asked for data at the view's final size. Item lists flow from the model to both the
 * drawing view and the area bar, which map areas to bar buttons by the same index. Save, add,
 * select and remove all go through the model, and a save result closes the page.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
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
import com.calverex.smart.ipc.panelmore.model.MultiCrossLineModel
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView

class CameraMultiCrossLineActivity:BaseCameraActivity(){

    companion object {
        private const val TAG = "CameraMultiScreenNapShotActivity"

        /**
         * 启动
         */
        fun getMultiCrossLineActivityIntent(devId: String?, context: Context): Intent {
            // Only the device id is put in the intent; the optional "dpCode" extra read in
            // onCreate must be added by the caller.
            return Intent(context, CameraMultiCrossLineActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId);
            }
        }
    }

    /**
     * Assigned in onCreate before initView, so touching it earlier throws.
     */
    internal lateinit var binding: CameraActivityMultiNapShotBinding
    internal var mViewModel: MultiCrossLineModel? = null

    /**
     * Kept so a second delete tap can detect an open dialog, and so onPause can dismiss it.
     */
    private var mRemoveDialog: IDialog? = null

    /**
     * Returns null if the model, list or index is missing; bar child positions are used directly
     * as list indices.
     */
    private fun getItem(index: Int): CameraPolygonDetectionAreaBean? {
        return mViewModel?.mItems?.value?.getOrNull(index)
    }

    private fun initLiveDataObserver() {
        mViewModel?.apply {
            mItems.observe(this@CameraMultiCrossLineActivity) {
                // Each new list goes to the drawing view and, via notifyDataSetChanged, to the bar
                // labels and buttons.
                binding.viewMultiScreenNapShot.updateItems(it)
                notifyDataSetChanged(it)
            }

            isSupportMultipleDetectionAreas.observe(this@CameraMultiCrossLineActivity) {
                binding.ivAreaAdd.visibleOrGone(it)
                binding.dtvNapshotDelete.visibleOrGone(it)
            }

            backgroundBitmap.observe(this@CameraMultiCrossLineActivity) { bitmap ->
                L.d(TAG, "initLiveDataObserver: ${Thread.currentThread()}")
                // Posting to ivNapShot defers reading width and height until pending layout
                // changes are applied. The lambda returns post's Boolean result.
                val getData: () -> Boolean = {
                    binding.ivNapShot.post {
                        mViewModel?.getData(binding.ivNapShot.width, binding.ivNapShot.height)
                    }
                }
                bitmap?.let {  bitmap ->
                    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Removed first so the resize runs once, because setting new layout
                            // params triggers another layout pass.
                            binding.clRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            binding.ivNapShot.apply {
                                // 按截图宽高比调整 ivNapShot 尺寸
                                val lp =
                                    this.layoutParams as ConstraintLayout.LayoutParams
                                val maxWidth = binding.ivNapShot.width.toFloat()
                                val maxHeight = binding.ivNapShot.height.toFloat()
                                val bitmapRatio = bitmap.width.toFloat() / bitmap.height
                                // If the bitmap is wider than the view, height shrinks; otherwise
                                // width shrinks. For a 1600x900 view, a 2000x1000 bitmap (ratio 2)
                                // gives height 800, while a 1200x900 bitmap (ratio 1.33) gives
                                // width 1200.
                                if (bitmapRatio > maxWidth / maxHeight) {
                                    lp.height = (maxWidth / bitmapRatio).toInt()
                                } else {
                                    lp.width = (maxHeight * bitmapRatio).toInt()
                                }
                                this.layoutParams = lp
                                binding.ivNapShot.setImageBitmap(bitmap)
                                getData()
                            }
                        }
                    }
                    // If the root is already measured, the resize runs at once; otherwise it waits
                    // for the first global layout.
                    if (binding.clRoot.width > 0) listener.onGlobalLayout()
                    else binding.clRoot.viewTreeObserver.addOnGlobalLayoutListener(listener)
                } ?: getData()

                if (bitmap == null) {
                    CameraToastUtil.shortToast(
                        this@CameraMultiCrossLineActivity,
                        R.string.ipc_privacy_zone_set_no_pic_tip
                    )
                }
            }

            multiMotionAreaUpdated.observe(this@CameraMultiCrossLineActivity) {
                // The loading shown by the save button is hidden for any result; only true closes
                // the page, while false or null shows a failure toast.
                hideLoading()
                if (it == true) finishActivity() else {
                    CameraToastUtil.shortToast(this@CameraMultiCrossLineActivity, getString(R.string.fail))
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        StatusBarCompat.setStatusBarColor(this, 0xff161823.toInt())
        val mRootView = findViewById<ViewGroup>(android.R.id.content)
        val mChildOfContent = mRootView.getChildAt(0)
        // Together with the fullscreen flag, this lets the content draw under the status bar area.
        mChildOfContent.fitsSystemWindows = false
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding.dtvNapshotCancel.setOnClickListener {
            finishActivity()
        }

        binding.dtvNapshotSave.setOnClickListener {
            showLoading()
            mViewModel?.save()
        }

        // Every bar child must be a TextView, or the cast throws. Each child's index is stored in
        // its tag so a click selects the item at that position.
        for (index in 0 until binding.clAreaBar.childCount) {
            val view = binding.clAreaBar.getChildAt(index) as TextView
            view.tag = index
            view.setOnClickListener {
                L.i(TAG, "onSingleTapUp")
                mViewModel?.selectItem(getItem(view.tag as Int))
            }
        }

        binding.ivAreaAdd.setOnClickListener {
            mViewModel?.addItem()
        }

        binding.dtvNapshotDelete.setOnClickListener {
            removeItem()
        }

        // A selection made in the drawing view is pushed back to the bar so its selected states
        // match.
        binding.viewMultiScreenNapShot.setOnMultiScreenNapShotViewListener(object : MultiScreenNapShotView.OnMultiScreenNapShotViewListener {
            override fun onSelectedItem() {
                notifyDataSetChanged(mViewModel?.mItems?.value)
            }
        })
    }

    /**
     * 监听数据变化
     */
    @SuppressLint("SetTextI18n")
    private fun notifyDataSetChanged(items: List<CameraPolygonDetectionAreaBean>?) {
        // A null list is ignored and leaves the bar unchanged.
        items?:return
        L.i(TAG, "notifyDataSetChanged：$items")

        //检测区域bar base
        var detectionAreaIndex = 1
        for (index in 0 until binding.clAreaBar.childCount) {
            val view = binding.clAreaBar.getChildAt(index) as TextView
            val item = getItem(index)
            if (item != null) {
                view.text = getString(R.string.ipc_detection_area) + detectionAreaIndex.toString()
                view.visible()
                view.isSelected = item.isSelected
                detectionAreaIndex++
            } else {
                view.gone()
            }
        }

        //检测区域 delete、add base
        binding.viewMultiScreenNapShot.notifyDataSetChanged()
        // Delete shows only with more than one area. Add is greyed out once items fill every bar
        // slot; with four children, four items disables it.
        binding.dtvNapshotDelete.visibleOrGone(items.size > 1)
        binding.ivAreaAdd.enableWithGray(items.size < binding.clAreaBar.childCount)
    }


    private fun removeItem() {
        // Mirrors the delete button rule: the last remaining area is never removed.
        val size = mViewModel?.mItems?.value?.size?:0
        if (size<=1) return
        // Stops repeated taps from stacking confirm dialogs.
        if (mRemoveDialog != null && mRemoveDialog?.isShowing() == true) {
            return
        }
        mRemoveDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
            getString(R.string.ipc_smart_crossline_frame_delete_strong_prompt_title),
            getString(R.string.ipc_smart_crossline_frame_delete_strong_prompt_content),
            getString(R.string.ipc_cloud_delete),
            getString(R.string.cancel),
            false,
            true,
            object : DialogBuilder.ConfirmAndCancelListener {
                override fun onAction(
                    dialog: DialogBuilder<*>,
                    type: DialogBuilder.CLICK
                ): Boolean {
                    when (type) {
                        // Only confirm asks the model to remove an item; any other click does
                        // nothing here.
                        DialogBuilder.CLICK.TYPE_CONFIRM -> {
                            //删除确认
                            mViewModel?.removeItem()

                        }
                        else -> {}
                    }
                    return true
                }
            })
        mRemoveDialog?.show()
    }


    override fun getPageName(): String {
        return TAG
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return false
    }

    override fun initSystemBarColor() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /*--------Activity--------*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces landscape before the layout is inflated.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        binding = CameraActivityMultiNapShotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // The factory passes mDevId into the model constructor; the unchecked cast assumes only
        // MultiCrossLineModel is requested.
        mViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory{
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return (MultiCrossLineModel(mDevId) as T)
            }
        }).get(MultiCrossLineModel::class.java)
        // dpCode is set on the model before observers attach and loading starts.
        intent.getStringExtra("dpCode")?.apply { mViewModel?.setDpCode(this)  }
        initLiveDataObserver()
        // Observers are registered first, so the bitmap result reaches the resize logic above.
        mViewModel?.getBackgroundBitmap()
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed and dropped when the page pauses; the next delete tap builds a
        // fresh one.
        mRemoveDialog?.dismiss()
        mRemoveDialog = null
    }
}
