/*
 * Lets the user turn a pad-style UI on or off. The choice is stored under IS_PAD_MODE in
 * ThingSecurityPreferenceGlobalUtil, and the app is relaunched whenever the switch changes.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchTextCell
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder

@ArcherCell(name = "personal_setting_pad", type = CellType.DEFAULT)
class PadModeCell : SwitchTextCell(), CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * Store whether pad is currently in mode
         */
        const val IS_PAD_MODE = "app_ui_style_pad"
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Both directions persist and relaunch, and the value is written before the relaunch is
        // requested.
        ThingSecurityPreferenceGlobalUtil.set(IS_PAD_MODE, isChecked)
        AppUtil.relaunchAppWithDelay(true, 1000)
    }

    override suspend fun show(): Boolean =
        ThingPadUtil.isPadDevice() || ThingSecurityPreferenceGlobalUtil.getBoolean(IS_PAD_MODE)

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = SwitchTextBean()
        bean.text = context.getString(R.string.thing_setting_pad_switch)
        // The switch mirrors the same key that onCheckedChanged writes.
        bean.isOpen = ThingSecurityPreferenceGlobalUtil.getBoolean(IS_PAD_MODE)
        viewHolder.update(bean)

        viewHolder.updateSwitchListener(this)
    }

}
