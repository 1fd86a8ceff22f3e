/*
 * Provides a switch with a subtitle for auto-pairing the default device after network
 * configuration, stored through PreferencesUtil under DEVICE_DEFAULT_ACTIVE_DEVICE. Changes are
 * written straight through, with no confirmation or restart. The row is handed back to the
 * container on every resume.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextBean
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextCell
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextViewHolder

@ArcherCell(name = "personal_setting_pair", type = CellType.DEFAULT)
class PairCell : SwitchSubTitleTextCell(), CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * Default device after configuring network
         */
        const val DEVICE_DEFAULT_ACTIVE_DEVICE: String = "default_active_device"
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Stores the checked state directly: checked means the feature is on.
        PreferencesUtil.set(DEVICE_DEFAULT_ACTIVE_DEVICE, isChecked)
    }

    override fun onResume() {
        super.onResume()

        // Hands this cell to the container for an update each time the screen resumes, instead of
        // relying only on the first bind.
        containerControl.updateCell(this)
    }

    override fun onBindViewHolder(viewHolder: SwitchSubTitleTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = SwitchSubTitleTextBean()
        bean.text = context.getString(R.string.thing_auto_pairing_device)
        bean.subTitle = context.getString(R.string.thing_auto_pair_desc)
        // A key that was never written reads as true, so auto-pairing starts enabled.
        bean.isOpen = PreferencesUtil.getBoolean(DEVICE_DEFAULT_ACTIVE_DEVICE, true)
        viewHolder.update(bean)

        viewHolder.updateSwitchListener(this)
    }
}
