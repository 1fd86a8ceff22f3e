/*
 * Provides a switch for home device discovery whose stored value is the inverse of what the user
 * sees, because the key records that discovery is closed. onCheckedChanged writes the negated
 * state, onBindViewHolder negates it again on read, and onResume hands the cell to the container
 * for an update.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextBean
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextCell
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextViewHolder

@ArcherCell(name = "personal_setting_scan", type = CellType.DEFAULT)
class ScanCell : SwitchSubTitleTextCell(), CompoundButton.OnCheckedChangeListener {

    companion object {
        const val DEVICE_SCAN_CLOSE_STATE = "home_device_discover_close"
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Example: turning the switch on stores false under home_device_discover_close, and
        // turning it off stores true.
        ThingSecurityPreferenceGlobalUtil.set(DEVICE_SCAN_CLOSE_STATE, !isChecked)
    }

    override fun onResume() {
        super.onResume()

        containerControl.updateCell(this)
    }

    /**
     * PersonalCore alone decides whether the row appears, independent of the stored switch value.
     */
    override suspend fun show(): Boolean = PersonalCore.isOpenHomeDeviceDiscover()

    override fun onBindViewHolder(viewHolder: SwitchSubTitleTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = SwitchSubTitleTextBean()
        bean.text = context.getString(R.string.thing_open_home_device_discover)
        bean.subTitle = context.getString(R.string.thing_scan_device_desc)
        bean.isOpen = !ThingSecurityPreferenceGlobalUtil.getBoolean(DEVICE_SCAN_CLOSE_STATE)
        viewHolder.update(bean)

        viewHolder.updateSwitchListener(this)
    }

}
