/*
 * Shows the devices found by the automatic scan in a horizontal list, and stays hidden until
 * results arrive. notifyDataChanged passes each list to AutoScanDevResultListAdapter and reveals
 * the item with a scale-in animation when it goes from GONE to VISIBLE. clearData and unfindDevice
 * hide it again. initView must run before any of these calls, because the adapter and the views
 * are lateinit and throw if read earlier. Taps on the add button go to the callback set by
 * setOnAddDeviceClickListener.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.adapter.AutoScanDevResultListAdapter
import com.calverex.smart.activator.home.entrance.autoscan.widget.NeverScrollLinearLayoutManager
import com.calverex.smart.activator.ui.kit.viewutil.AutoSizeTextView

internal class AutoScanSearchResultItemView : AbsAutoScanItemView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defAttr: Int) : super(
        context,
        attr,
        defAttr
    ) {
    }

    private var onAddDeviceClickListener: (() -> Unit)? = null

    private lateinit var btnAction: RelativeLayout
    private lateinit var tvAction: AutoSizeTextView
    private lateinit var tvTitle: TextView
    private lateinit var rvDevice: RecyclerView

    private lateinit var mAdapter: AutoScanDevResultListAdapter

    private fun showAnimation() {
        // Grows from zero to full size on both axes over 640 ms, pivoting on the view's centre
        // (0.5 of its own width and height).
        val animation = ScaleAnimation(
            0f,
            1f,
            0f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.duration = 640L
        startAnimation(animation)
    }

    /**
     * Empties the adapter and hides the item; clearing the animation also stops a scale-in that is
     * still running.
     */
    fun clearData() {
        mAdapter.clearData()
        visibility = View.GONE
        clearAnimation()
    }

    override fun getLayout(): Int {
        return R.layout.activator_auto_scan_dev_result_item
    }

    override fun getType(): AutoScanScanItemType {
        return AutoScanScanItemType.SEARCH_DEVICE_SUCCESS_ITEM
    }

    override fun initView() {
        btnAction = mRootView.findViewById(R.id.rlAddDevice)!!
        tvAction = mRootView.findViewById(R.id.btnAdd)!!
        tvTitle = mRootView.findViewById(R.id.tvTitle)!!
        rvDevice = mRootView.findViewById(R.id.rvDevResult)!!

        mAdapter = AutoScanDevResultListAdapter(context)
        rvDevice.adapter = mAdapter
        rvDevice.layoutManager = NeverScrollLinearLayoutManager(rvDevice.context, RecyclerView.HORIZONTAL)
        tvAction.setOnClickListener {
            onAddDeviceClickListener?.invoke()
        }
    }

    /**
     * A null or empty list is ignored, so an earlier result stays on screen. The animation plays
     * only when the item was GONE, so later updates while it is visible just refresh the adapter.
     */
    fun notifyDataChanged(list: List<ThingActivatorScanDeviceBean>?) {
        logi("notifyDataChanged list: $list")
        list?.apply {
            if (list.isNotEmpty()) {
                if (visibility == View.GONE) {
                    visibility = View.VISIBLE
                    showAnimation()
                }
                mAdapter.notifyDeviceChanged(this)
            }
        }
    }

    fun setOnAddDeviceClickListener(invoke: () -> Unit) {
        onAddDeviceClickListener = invoke
    }

    /**
     * Hides the item only when the adapter holds no devices; once any device is shown, a failed
     * search leaves it in place.
     */
    fun unfindDevice() {
        if (mAdapter.itemCount > 0) {
            return
        }
        clearData()
        visibility = GONE
    }
}
