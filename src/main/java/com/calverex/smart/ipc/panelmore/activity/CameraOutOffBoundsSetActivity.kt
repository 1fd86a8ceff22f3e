/*
 * The cross-line detection's one area over the camera's snapshot, for a camera without the
 * multi-area point (PanelMoreApp's detectionPolygonAreaSetting route). The area is the camera's
 * data point out_off_bounds_set (FuncOutOffBoundsSet's), kept by the multi-area model set to that
 * code: the snapshot (or, without one, the page's size) lays it out, a finger moves or reshapes it,
 * and Save sends it; the page closes once the camera has it, a refusal is told by a toast.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityOutOffBoundsSetBinding
import com.calverex.smart.ipc.panelmore.model.MultiCrossLineModel

/**
 * The page is forced into landscape and builds a MultiCrossLineModel for mDevId, set to the
 * out_off_bounds_set code. It fits the snapshot view to the bitmap's aspect ratio, then asks the
 * model for the area at that view's pixel size.
 */
class CameraOutOffBoundsSetActivity : BaseCameraActivity() {
    private lateinit var binding: CameraActivityOutOffBoundsSetBinding
    private var mViewModel: MultiCrossLineModel? = null

    override fun getPageName(): String = TAG

    override fun isDefaultScreenOrientation(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is requested before the layout is inflated.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        binding = CameraActivityOutOffBoundsSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.dtvNapshotCancel.setOnClickListener { finishActivity() }
        binding.dtvNapshotSave.setOnClickListener {
            showLoading()
            mViewModel?.save()
        }
        // The factory ignores modelClass and always builds a MultiCrossLineModel for mDevId.
        // ViewModelProvider keeps that instance for this activity, so a recreated activity gets
        // the same model back.
        mViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = MultiCrossLineModel(mDevId) as T
        }).get(MultiCrossLineModel::class.java)
        // The data point code is set first, ahead of the observers and of the bitmap request at
        // the end of onCreate.
        mViewModel?.setDpCode(DP_AREA)
        mViewModel?.mItems?.observe(this) {
            binding.viewMultiScreenNapShot.updateItems(it)
            binding.viewMultiScreenNapShot.notifyDataSetChanged()
        }
        mViewModel?.backgroundBitmap?.observe(this) { bitmap ->
            val getData = {
                binding.ivNapShot.post { mViewModel?.getData(binding.ivNapShot.width, binding.ivNapShot.height) }
            }
            // Without a snapshot, the area is laid out on the image view's own width and height.
            if (bitmap == null) {
                getData()
                return@observe
            }
            // With a snapshot, resizing waits until the root has been laid out, so the view's
            // width and height are real. The listener removes itself, so later layouts do not
            // resize again.
            binding.clRoot.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.clRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val lp = binding.ivNapShot.layoutParams as ConstraintLayout.LayoutParams
                    // A 1920x1080 bitmap has a ratio of about 1.78; in a 1600x1000 view (1.6) the
                    // bitmap is wider, so the height becomes 1600/1.78 = 900 and the width stays
                    // 1600. A relatively taller bitmap instead keeps the height and narrows the
                    // width.
                    val ratio = bitmap.width.toFloat() / bitmap.height
                    if (ratio > binding.ivNapShot.width.toFloat() / binding.ivNapShot.height) {
                        lp.height = (binding.ivNapShot.width / ratio).toInt()
                    } else {
                        lp.width = (binding.ivNapShot.height * ratio).toInt()
                    }
                    binding.ivNapShot.layoutParams = lp
                    binding.ivNapShot.setImageBitmap(bitmap)
                    // getData runs after the new layout params are set, and its post defers
                    // reading the view's size to a later turn of the message loop.
                    getData()
                }
            })
        }
        mViewModel?.multiMotionAreaUpdated?.observe(this) {
            hideLoading()
            // On success the page closes. On failure loading ends and a toast is shown, but the
            // page stays open so Save can be pressed again.
            if (it) finishActivity() else CameraToastUtil.shortToast(this, getString(R.string.fail))
        }
        // The bitmap request comes last, after every observer above is registered.
        mViewModel?.getBackgroundBitmap()
    }

    companion object {
        private const val TAG = "CameraOutOffBoundsSetActivity"
        private const val DP_AREA = "out_off_bounds_set"

        /**
         * Puts the device id under extra_camera_uuid; a null id is put as it is.
         */
        fun getCameraOutOffBoundsSetActivityIntent(devId: String?, context: Context): Intent =
            Intent(context, CameraOutOffBoundsSetActivity::class.java).putExtra("extra_camera_uuid", devId)
    }
}
