/*
 * Offers a settings switch for accessibility mode, backed by the optional EaaService. show decides
 * whether the row appears at all. onBindViewHolder fills the row from the service's current state
 * and makes this cell the switch listener. onCheckedChanged asks for confirmation before it
 * enables the mode and relaunches the app.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.widget.CompoundButton
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.eaa.api.EaaService
import com.calverex.smart.login.core.ThingLoginCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.SwitchTextCell
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

@ArcherCell(name = "personal_setting_accessibility", type = CellType.DEFAULT)
class AccessibilityModeCell : SwitchTextCell(), CompoundButton.OnCheckedChangeListener {
    /**
     * Looked up once, when the cell is created. The type is nullable and every use is a safe call,
     * so a missing service reads as disabled, and the confirm button then only relaunches.
     */
    private val eaaService: EaaService? =
        MicroContext.findServiceByInterface<EaaService>(
            EaaService::class.java.name
        )

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The change to on asks for confirmation. A false value disables the mode only when it is
        // currently enabled, so the cancel button below flipping the switch back does nothing.
        if (isChecked) {
            buttonView.context.let {
                ThingCommonDialog.Builder(it)
                    .setTitle(it.getString(R.string.setting_accessibility_switch_alert_title))
                    .setDialogType(0)
                    .setDoubleButtonsOrientation(1)
                    .setPositiveButton(
                        it.getString(com.calverex.smart.base.R.string.thing_confirm),
                        object : IThingCommonDialog.OnClickListener {
                            override fun onClick(
                                dialog: IThingCommonDialog,
                                which: Int
                            ) {
                                // isChecked is always true here, because the dialog is built only
                                // in the on branch.
                                eaaService?.accessibilityModeManager?.setAccessibilityModeEnabled(
                                    isChecked
                                )
                                // The relaunch is requested only after setAccessibilityModeEnabled
                                // has been called.
                                AppUtil.relaunchAppWithDelay(true, 1000)
                            }
                        }
                    )
                    .setNegativeButton(
                        it.getString(com.calverex.smart.base.R.string.thing_cancel),
                        object : IThingCommonDialog.OnClickListener {
                            override fun onClick(
                                dialog: IThingCommonDialog,
                                which: Int
                            ) {
                                // Reverts the switch to off. This calls onCheckedChanged again
                                // with false, which the guard above ignores, so no second dialog
                                // opens.
                                buttonView.isChecked = !isChecked
                            }

                        }
                    )
                    .show()
            }
        } else if (eaaService?.isAccessibilityModeEnabled == true) {
            eaaService.accessibilityModeManager?.setAccessibilityModeEnabled(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override suspend fun show(): Boolean {
        val isAnonymousLogin = ThingLoginCore.newAnonymousInstance().isAnonymousLogin
        // The row is visible only when all three hold: not a pad device, not an anonymous login,
        // and the pack config flag enableAccessibleMode is true. A missing flag counts as false.
        return !ThingPadUtil.isPadDevice() && !isAnonymousLogin && PackConfig.getBoolean(
            "enableAccessibleMode", false
        )
    }

    override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = SwitchTextBean()
        bean.text = context.getString(R.string.setting_accessible_switch_title)
        bean.isOpen = eaaService?.isAccessibilityModeEnabled ?: false
        viewHolder.update(bean)
        viewHolder.updateSwitchListener(this)
    }

}
