/*
 * Settings-list switch for app sound, with no visibility override of its own. Binding shows the
 * stored setting_voice_state preference, which defaults to off. Each toggle first logs an
 * analytics event and then stores the new state under the same key.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchTextCell
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.calverex.stencil.utils.UmengHelper
import java.util.HashMap

@ArcherCell(name = "personal_setting_sound", type = CellType.DEFAULT)
class SoundCell : SwitchTextCell(), CompoundButton.OnCheckedChangeListener {


    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val context = buttonView.context
        // The voice parameter is sent as a string: "1" when switched on and "0" when switched off.
        UmengHelper.event(context, "setting_voice", HashMap<String, String>().apply {
            this["voice"] = if (isChecked) "1" else "0"
        })
        // Stored after the event is sent, so the next bind shows this value.
        PreferencesUtil.set("setting_voice_state", isChecked)
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        with(viewHolder) {
            itemView.context.run {
                update(SwitchTextBean().apply {
                    text = this@run.getString(R.string.setting_voice)
                    isOpen = PreferencesUtil.getBoolean("setting_voice_state", false)
                })
                updateSwitchListener(this@SoundCell)
            }
        }
    }
}
