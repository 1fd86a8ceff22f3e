/*
 * Hosts a camera screen where the user draws and edits several privacy zones over a device
 * snapshot, then saves them through CameraPrivacyZoneSettingPresenter. The presenter drives the
 * view: it sends a bitmap to setRenderBitmap and a list of zone beans to updateItems, and it is
 * told the snapshot view's final pixel size so it can lay zones out. Each row of tabs in clAreaBar
 * stands for one zone slot, and the list in mItems is shared with the drawing view.
 * notifyDataSetChanged keeps the tabs, drawing view, add button and delete button in step with
 * mItems.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityPrivacyZoneSettingBinding
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.calverex.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import com.calverex.smart.ipc.panelmore.presenter.CameraPrivacyZoneSettingPresenter
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class CameraPrivacyZoneSettingActivity : BaseCameraActivity(), CameraMultiScreenNapShotContract.View {

    private var mPresenter: CameraPrivacyZoneSettingPresenter? = null

    /**
     * Replaced wholesale by updateItems, and the same list instance is handed to
     * viewMultiScreenNapShot, so selection changes made here are seen there too.
     */
    private var mItems = mutableListOf<CameraPolygonDetectionAreaBean>()

    private fun getItem(index: Int): CameraPolygonDetectionAreaBean? {
        // Returns null for indexes past the list's end, which lets notifyDataSetChanged hide tab
        // slots that have no zone.
        if (index < mItems.size) {
            return mItems[index]
        }
        return null
    }

    private lateinit var binding: CameraActivityPrivacyZoneSettingBinding

    override fun getPageName(): String {
        return TAG
    }

    override fun setMultipleDetectionAreasViewVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        // notifyDataSetChanged later resets the delete button from the item count, so this setting
        // for it holds only until the next refresh.
        binding.ivAreaAdd.visibility = visibility
        binding.dtvNapshotDelete.visibility = visibility
    }

    override fun setRenderBitmap(bitmap: Bitmap?) {
        val requestData = {
            binding.ivNapShot.post {
                // Posted so the width and height are read after the layout pass has applied any
                // new layout params.
                mPresenter?.getData(binding.ivNapShot.width, binding.ivNapShot.height)
            }
        }
        if (bitmap != null) {
            binding.clRoot.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed at once so the resize runs a single time per bitmap, even though
                    // changing layoutParams triggers another layout.
                    binding.clRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    binding.ivNapShot.apply {
                        // Shrink one side of the snapshot view to match the bitmap's aspect ratio
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        val parentWidth = binding.ivNapShot.width.toFloat()
                        val parentHeight = binding.ivNapShot.height.toFloat()
                        val w = bitmap.width / bitmap.height.toFloat()
                        // For a 1920x1080 bitmap (ratio 1.78) in a 1000x800 view (1.25), the
                        // bitmap is wider, so height becomes 1000/1.78 = 562; a 4:3 bitmap in a
                        // 1000x400 view instead gets width 400*1.33 = 533.
                        if (w > parentWidth / parentHeight) {
                            params.height = (parentWidth / w).toInt()
                        } else {
                            params.width = (parentHeight * w).toInt()
                        }
                        layoutParams = params
                        setImageBitmap(bitmap)
                    }
                    requestData()
                }
            })
        } else {
            // With no bitmap the view keeps its laid-out size and the presenter gets those
            // dimensions.
            requestData()
        }
    }

    override fun updateItems(items: MutableList<CameraPolygonDetectionAreaBean>) {
        mItems = items
        binding.viewMultiScreenNapShot.updateItems(items)
        notifyDataSetChanged()
    }

    override fun initSystemBarColor() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return false
    }

    @SuppressLint("SetTextI18n")
    override fun notifyDataSetChanged() {
        L.i(TAG, "notifyDataSetChanged：$mItems")
        // Every child of clAreaBar is cast to TextView, so the bar must contain only TextViews;
        // its child count is the maximum number of zones.
        val viewCount = binding.clAreaBar.childCount
        var index = 1
        for (i in 0 until viewCount) {
            val textView = binding.clAreaBar.getChildAt(i) as TextView
            val item = getItem(i)
            if (item != null) {
                // Numbering counts only shown tabs, starting at 1, so tab labels read as the zone
                // string followed by 1, 2, 3 and so on.
                textView.text = getString(R.string.ipc_multiple_privacy_zone) + index++
                textView.visibility = View.VISIBLE
                textView.isSelected = item.isSelected
            } else {
                textView.visibility = View.GONE
            }
        }
        binding.viewMultiScreenNapShot.notifyDataSetChanged()
        // Hidden when one or no zone exists.
        binding.dtvNapshotDelete.isVisible = mItems.size > 1
        // With 4 tab slots and 4 items the add button is disabled and drawn at half opacity.
        binding.ivAreaAdd.isEnabled = mItems.size < binding.clAreaBar.childCount
        binding.ivAreaAdd.alpha = if (binding.ivAreaAdd.isEnabled) 1f else 0.5f
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        StatusBarCompat.setStatusBarColor(this, -15329245)
        findViewById<ViewGroup>(android.R.id.content).apply {
            // Lets the content draw under the system bars while fullscreen is on;
            // initSystemBarColor clears the same flag that this method then adds.
            getChildAt(0).fitsSystemWindows = false
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding.dtvNapshotCancel.setOnClickListener {
            finish()
        }
        binding.dtvNapshotSave.setOnClickListener {
            FamilyDialogUtils.showConfirmAndCancelDialog(this@CameraPrivacyZoneSettingActivity,
                getString(R.string.ipc_private_area_tips)
                ,"",
                resources.getString(R.string.thing_confirm),
                resources.getString(R.string.action_cancel),
                true,
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(url: Any?): Boolean {
                        // The presenter is asked to save only after the user confirms; cancel just
                        // closes the dialog.
                        mPresenter?.save()
                        return true
                    }
                    override fun onCancel(url: Any?): Boolean {
                        return true
                    }
                })

        }
        for (i in 0 until binding.clAreaBar.childCount) {
            val textView = binding.clAreaBar.getChildAt(i) as TextView
            // The tag stores the slot index so the click handler can look up the matching item.
            textView.tag = i
            textView.setOnClickListener {
                L.i(TAG, "onSingleTapUp")
                for (item in mItems) {
                    // Marks only the item at the tapped index as selected and clears the rest,
                    // then refreshes tabs and drawing view.
                    item.isSelected = item == getItem(textView.tag as Int)
                }
                notifyDataSetChanged()
            }
        }
        binding.ivAreaAdd.setOnClickListener {
            mPresenter?.addItem()
        }
        binding.dtvNapshotDelete.setOnClickListener {
            mPresenter?.removeItem()
        }
        binding.viewMultiScreenNapShot.setOnMultiScreenNapShotViewListener(object :
            MultiScreenNapShotView.OnMultiScreenNapShotViewListener {
            override fun onSelectedItem() {
                // Selection made by touching a zone in the drawing view is mirrored onto the tabs
                // here.
                notifyDataSetChanged()
            }

        })
    }

    private fun initPresenter() {
        // Created after initView so the presenter's callbacks, which use binding, find the views
        // and listeners already set up.
        mPresenter = CameraPrivacyZoneSettingPresenter(this, mDevId, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must be inflated before initView, since every listener there reads it.
        binding = CameraActivityPrivacyZoneSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter lifecycle calls follow the activity's own pause, resume and destroy.
        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    companion object {

        private const val TAG = "CameraMultiScreenNapShotActivity"

        /**
         * Puts the device id under the key extra_camera_uuid in an intent aimed at this activity.
         */
        fun getCameraPrivacyZoneSettingActivityIntent(devId: String, context: Context): Intent {
            val intent = Intent(context, CameraPrivacyZoneSettingActivity::class.java)
                .putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
