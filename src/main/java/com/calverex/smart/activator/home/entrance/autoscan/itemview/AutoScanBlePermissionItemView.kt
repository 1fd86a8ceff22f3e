/*
 * Scan item view for the Bluetooth permission type, using the common tab layout. initView pulls
 * five child views from mRootView into lateinit fields. Afterwards,
 * unopenBlueToothOrLocationPermission fills the title, description and a font glyph, shows the
 * warning and hides the second icon. availableBlueToothOrLocation hides the whole item, and the
 * first method does not change the item's own visibility.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R

class AutoScanBlePermissionItemView : AbsAutoScanItemView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defAttr: Int) : super(
        context,
        attr,
        defAttr
    )

    /**
     * Loaded once per instance from the iconfont.ttf asset and applied to the first tab icon.
     */
    private val typeface =
        Typeface.createFromAsset(context.assets, "iconfont.ttf")

    /**
     * Touching any of these before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var mTvTitle: TextView
    private lateinit var mTvContent: TextView
    /**
     * A TextView that renders a glyph from the icon font.
     */
    private lateinit var mIvTabFirstIcon: TextView
    private lateinit var mIvFirstIcWarning: ImageView
    private lateinit var mIvTabSecondIcon: TextView


    override fun getLayout(): Int {
        return R.layout.activator_auto_scan_common_tab_item
    }

    override fun getType(): AutoScanScanItemType {
        return AutoScanScanItemType.BLUETOOTH_PERMISSION_TYPE
    }

    override fun initView() {
        // The !! makes a layout missing any of these ids fail here.
        mTvTitle = mRootView.findViewById(R.id.tvTabTitle)!!
        mTvContent = mRootView.findViewById(R.id.tvTabContent)!!
        mIvTabFirstIcon = mRootView.findViewById(R.id.ivTabFirstIcon)!!
        mIvFirstIcWarning = mRootView.findViewById(R.id.ivFirstIcWarning)!!
        mIvTabSecondIcon = mRootView.findViewById(R.id.ivTabSecondIcon)!!
    }

    //蓝牙未开
    fun unopenBlueToothOrLocationPermission() {
        mTvTitle.setText(context.getString(R.string.thing_activator_open_bluetooth_text))
        mTvContent.setText(context.getString(R.string.activator_open_bluetooth_desc))
        // The typeface must be set before the text so the code point draws as the font's glyph.
        mIvTabFirstIcon.typeface = typeface
        mIvTabFirstIcon.setText("\uf351")
        mIvFirstIcWarning.visibility = View.VISIBLE
        // The warning is visible and the second icon gone, leaving one icon with its warning
        // badge.
        mIvTabSecondIcon.visibility = View.GONE
    }

    fun availableBlueToothOrLocation() {
        // Hides this whole item view, not just its child views.
        this.visibility = View.GONE
    }
}
