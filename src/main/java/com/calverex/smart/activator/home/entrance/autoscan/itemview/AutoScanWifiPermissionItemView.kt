/*
 * Drives one tab-style row that tells the user which network or radio setup is still missing
 * before scanning. initView binds the title, the content, two icon-font glyph views and a warning
 * image. Each public state method then overwrites the title and content and shows or hides those
 * icons, so the last method called decides what is shown. All of them touch lateinit fields, so
 * initView must run before any of them.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R

internal class AutoScanWifiPermissionItemView : AbsAutoScanItemView {

    private lateinit var mTvTitle: TextView
    private lateinit var mTvContent: TextView
    private lateinit var mIvTabFirstIcon: TextView
    private lateinit var mIvFirstIcWarning: ImageView
    private lateinit var mIvTabSecondIcon: TextView

    /**
     * Loaded from the app assets when the view is built. Each glyph view gets this typeface before
     * its text is set, so its icon code draws from this font.
     */
    private val typeface = Typeface.createFromAsset(context.assets, "iconfont.ttf")

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defAttr: Int) : super(
        context,
        attr,
        defAttr
    ) {
    }

    /**
     * Hides the whole row instead of changing its text or icons.
     */
    fun availableBlueToothOrLocation() {
        visibility = View.GONE
    }

    /**
     * Connected state: the SSID replaces the title, the content is cleared, and all three icon
     * views are hidden.
     */
    fun availableWifi(ssid: String) {
        mTvTitle.text = ssid
        mTvContent.text = ""
        mIvFirstIcWarning.visibility = View.GONE
        mIvTabFirstIcon.visibility = View.GONE
        mIvTabSecondIcon.visibility = View.GONE
    }

    override fun getLayout(): Int {
        return R.layout.activator_auto_scan_common_tab_item
    }

    override fun getType(): AutoScanScanItemType {
        return AutoScanScanItemType.WIFI_PERMISSION_TYPE
    }

    override fun initView() {
        mTvTitle = mRootView.findViewById(R.id.tvTabTitle)!!
        mTvContent = mRootView.findViewById(R.id.tvTabContent)!!
        mIvTabFirstIcon = mRootView.findViewById(R.id.ivTabFirstIcon)!!
        mIvFirstIcWarning = mRootView.findViewById(R.id.ivFirstIcWarning)!!
        mIvTabSecondIcon = mRootView.findViewById(R.id.ivTabSecondIcon)!!

    }

    /**
     * Sets the same title, content and second glyph as unconnectWifi, and hides the first glyph
     * and its warning.
     */
    fun notInputWifiInfo() {
        mTvTitle.text = context.getString(R.string.thing_activator_config_wifi_text)
        mTvContent.text = context.getString(R.string.activator_config_wifi_desc)
        mIvTabSecondIcon.apply {
            typeface = this@AutoScanWifiPermissionItemView.typeface
            text = "\uf34f"
        }
        mIvFirstIcWarning.visibility = View.GONE
        mIvTabFirstIcon.visibility = View.GONE
    }

    fun unconnectWifi() {
        mTvTitle.text = context.getString(R.string.thing_activator_config_wifi_text)
        mTvContent.text = context.getString(R.string.activator_config_wifi_desc)
        mIvTabSecondIcon.apply {
            typeface = this@AutoScanWifiPermissionItemView.typeface
            text = "\uf34f"
        }
        mIvFirstIcWarning.visibility = View.GONE
        mIvTabFirstIcon.visibility = View.GONE
    }

    /**
     * Matches unopenWifi in how it lays out the row: the first glyph with the warning image shown
     * and the second glyph hidden. Only the strings and the glyph code differ.
     */
    fun unopenBlueToothOrLocationPermission() {
        mTvTitle.text = context.getString(R.string.thing_activator_open_bluetooth_text)
        mTvContent.text = context.getString(R.string.activator_open_bluetooth_desc)
        mIvTabFirstIcon.apply {
            typeface = this@AutoScanWifiPermissionItemView.typeface
            text = "\uf351"
        }
        mIvFirstIcWarning.visibility = View.VISIBLE
        mIvTabSecondIcon.visibility = View.GONE
    }

    fun unopenWifi() {
        mTvTitle.text = context.getString(R.string.thing_activator_open_wifi_text)
        mTvContent.text = context.getString(R.string.activator_open_wifi_desc)
        mIvTabFirstIcon.apply {
            typeface = this@AutoScanWifiPermissionItemView.typeface
            text = "\uf352"
        }
        mIvFirstIcWarning.visibility = View.VISIBLE
        mIvTabSecondIcon.visibility = View.GONE
    }
}
