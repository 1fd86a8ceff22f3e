/*
 * Shows the header row of the third-party device control section on the device detail page, and is
 * registered through the annotation as a HEADER cell. Call onCreate first, because it gets the
 * DeviceDetailViewModel scoped to the hosting activity. onCreateView inflates the header layout,
 * and onBindView fills it with the theme background and the control section title. show reports
 * true unconditionally, and the other lifecycle, result and state callbacks are empty.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.base.R
import com.calverex.smart.device_detail.databinding.DetailItemHeaderBinding
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.theme.ThingTheme

/**
 * 第三方设备控制header
 */
@ArcherCell(name = "section_third-party_control", type = CellType.HEADER)
class ThirdPartControlHeaderCell : IArcherCell {
    val TAG = "ThirdPartControlHeaderCell"
    /**
     * Set only in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DeviceDetailViewModel
    /**
     * Reassigned on every onBindView, so it refers to the most recently bound view.
     */
    lateinit var dataBinding: DetailItemHeaderBinding
    var mContext: Context? = null

    override suspend fun show() = true

    override fun onCreateView(parent: ViewGroup): View? {
        // attachToRoot is false, so the caller adds the returned view; parent is passed only so
        // the layout params resolve against it.
        return LayoutInflater
            .from(parent.context)
            .inflate(com.calverex.smart.device_detail.R.layout.detail_item_header, parent, false)
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        // ThingTheme.B1 is set in code, which replaces any background the inflated layout
        // declares.
        view.setBackgroundColor(ThingTheme.B1)
        dataBinding = DetailItemHeaderBinding.bind(view)
        // The title comes from the shared base module's string resources (the R imported at the
        // top), not from this module's R, which is used for the layout.
        dataBinding.tvSubheading.text =
            context.resources.getString(R.string.thing_device_detail_section_control)
        // Returns null because the header passes no data back to its caller.
        return null
    }

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {}

    override fun onCreate(context: Context?) {
        // The cast fails if the context is null or is not an AppCompatActivity. Scoping the
        // provider to the activity gives the same DeviceDetailViewModel instance that other cells
        // of that activity get.
        viewModel = ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]
        mContext = context
        L.e(TAG, "onCreate$viewModel")
    }

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {}
}
