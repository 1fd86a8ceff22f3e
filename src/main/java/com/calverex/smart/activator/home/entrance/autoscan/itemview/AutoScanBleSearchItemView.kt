/*
 * The auto-scan area's Bluetooth search block (activator_auto_scan_ble_search_item): a hint over
 * the devices a Bluetooth search lists. The home's search shows its finds in the result block
 * (AutoScanSearchResultItemView), so this one stays hidden.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.activator.home.entrance.R

class AutoScanBleSearchItemView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defAttr: Int = 0) :
    AbsAutoScanItemView(context, attr, defAttr) {

    override fun getLayout(): Int = R.layout.activator_auto_scan_ble_search_item

    override fun getType(): AutoScanScanItemType = AutoScanScanItemType.BLE_SEARCH_ITEM

    override fun initView() {
    }
}
