/*
 * Settings-list switch that turns split-window mode on or off on tablets and foldables. The choice
 * is stored as a code in the secure global preferences, where 1 means on and 2 means off. Binding
 * treats every value except 2 as on. Any toggle restarts the app after a delay, so the new mode
 * takes effect on relaunch rather than in the running screens.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.app.Application
import android.widget.CompoundButton
import com.calverex.basic.fold.FoldDevicesUtils
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.ThingSplitController
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchTextCell
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder

@ArcherCell(name = "personal_setting_split_window", type = CellType.DEFAULT)
class SplitModeCell : SwitchTextCell(), CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Stored as an int, not a boolean. The bind check and any other readers of
        // app_support_split_window rely on 2 meaning off.
        val type = if (isChecked) 1 else 2
        ThingSecurityPreferenceGlobalUtil.set("app_support_split_window", type)
        // Turning split on for a pad that is not marked foldable also switches on the pad UI
        // style. Turning split off leaves that flag as it was.
        if (isChecked && !ThingSecurityPreferenceGlobalUtil.getBoolean("is_foldable_device") && ThingPadUtil.isPadDevice()) {
            ThingSecurityPreferenceGlobalUtil.set("app_ui_style_pad", true)
        }
        // Relaunches after 1000 ms whichever way the switch moved.
        AppUtil.relaunchAppWithDelay(true, 1000);
    }


    override suspend fun show(): Boolean {
        // Phones never show this cell. On a pad or fold device it also needs ThingSplitController
        // to report a valid split configuration for the application.
        return if (ThingPadUtil.isPadDevice() || FoldDevicesUtils.isFoldDevice()) {
            val microContext: Application = MicroContext.getApplication()
            ThingSplitController.isSplitConfigOk(microContext)
        } else {
            false
        }
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        with(viewHolder) {
            itemView.context.run {
                update(SwitchTextBean().apply {
                    text = this@run.getString(R.string.personal_setting_split_switch)
                    // Only a stored 2 shows as off. For example, a stored 1 or any other value
                    // shows as on.
                    isOpen = ThingSecurityPreferenceGlobalUtil.getInt("app_support_split_window") != 2
                })
                updateSwitchListener(this@SplitModeCell)
            }
        }
    }

}
