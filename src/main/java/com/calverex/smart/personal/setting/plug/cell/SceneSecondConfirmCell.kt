/*
 * Settings-list cell with a switch and subtitle that stores whether one-click scene execution asks
 * for a second confirmation. It is offered only when the pack config enables scenes. Binding
 * copies the stored flag into a SwitchSubTitleTextBean and registers this cell as the switch
 * listener, so each toggle writes straight back to StorageHelper under the same key.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextBean
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextCell
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextViewHolder
import com.calverex.smart.thingpackconfig.PackConfig

@ArcherCell(name = "personal_setting_scene_one_click_execute_second_confirm", type = CellType.DEFAULT)
class SceneSecondConfirmCell : SwitchSubTitleTextCell(), CompoundButton.OnCheckedChangeListener {

    companion object {
        private const val KEY = "scene_one_click_execute_second_confirm_open"
    }

    /**
     * Not cached: every read and write goes to StorageHelper. A key that was never written reads
     * as true, so confirmation starts switched on.
     */
    private var openSecondConfirm: Boolean
        get() = StorageHelper.getBooleanValue(KEY, true)
        set(isOpen) {
            StorageHelper.setBooleanValue(KEY, isOpen)
        }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only the stored flag changes here; the row is not rebound.
        openSecondConfirm = isChecked
    }

    override suspend fun show(): Boolean {
        return PackConfig.getBoolean("is_scene_support", false)
    }


    override fun onBindViewHolder(viewHolder: SwitchSubTitleTextViewHolder) {
        with(viewHolder) {
            itemView.context.run {
                update(SwitchSubTitleTextBean().apply {
                    text = this@run.getString(R.string.one_click_confirm)
                    subTitle = this@run.getString(R.string.one_click_confirm_tips)
                    // Read at bind time, so a rebind shows the latest stored value.
                    isOpen = openSecondConfirm
                })
                updateSwitchListener(this@SceneSecondConfirmCell)
            }
        }
    }

}
