/*
 * Settings-list switch for gateway-free SIG mesh lighting, shown only when the pack config key
 * is_support_local_mesh is true. The switch's starting state comes from a preference with that
 * same key name. Toggling does not write that preference here. It only posts a
 * LightSigMeshEventModel on the SDK event bus for other code to handle.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchTextCell
import com.calverex.smart.personal_menu_config_api.event.LightSigMeshEventModel
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder

@ArcherCell(name = "personal_setting_sig_mesh_open", type = CellType.DEFAULT)
class SigMeshOpenCell : SwitchTextCell(), CompoundButton.OnCheckedChangeListener {

    /**
     * Getter only, read again on each bind; false when the preference was never set.
     */
    private val open: Boolean
        get() {
            return PreferencesUtil.getBoolean("is_support_local_mesh", false)
        }


    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The event carries the new state. Nothing in this cell updates the preference, so the
        // state shown after a rebind depends on whoever handles the event.
        ThingSdk.getEventBus().post(LightSigMeshEventModel(isChecked))
    }

    override suspend fun show(): Boolean {
        return PackConfig.getBoolean("is_support_local_mesh", false)
    }


    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        with(viewHolder) {
            itemView.context.run {
                update(SwitchTextBean().apply {
                    text = this@run.getString(R.string.light_sigmesh_no_gateway_open)
                    isOpen = this@SigMeshOpenCell.open
                })
                updateSwitchListener(this@SigMeshOpenCell)
            }
        }
    }

}
