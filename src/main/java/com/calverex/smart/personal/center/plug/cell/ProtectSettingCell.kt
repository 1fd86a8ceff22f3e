/*
 * Adds a security modes entry to the personal center tab list. show() hides it on pad landscape
 * layouts. Otherwise it reads the "is_protect_support" pack config flag, falling back to the
 * bundled boolean resource of the same name. A click prefers a configured custom link; without one
 * it routes to "miniApp" with a bundle that carries a mode state and a fixed url.
 */
package com.calverex.smart.personal.center.plug.cell

import android.os.Bundle
import android.view.View
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

@ArcherCell(
    name = "personal_center_protect_setting",
    type = CellType.DEFAULT
)
class ProtectSettingCell: PersonalTabCell("personal_center_protect_setting"), View.OnClickListener {

    override fun onClick(v: View) {
        // Returning inside let skips the default mini app route once a custom link has been
        // executed.
        customLink?.let {
            UrlRouter.execute(v.context, it)
            return
        }
        UrlRouter.execute(UrlRouter.makeBuilder(v.context, "miniApp", Bundle().apply {
            // Always 3 here; the value is logged and then sent as the "mode_state" extra.
            var mDisarmedState = 3
            L.d("DD", "mDisarmedState : $mDisarmedState")
            putInt("mode_state",mDisarmedState)
            putString("url", "godzilla://ty11wbxma5cphrpstq")
        }))
    }

    override suspend fun show(): Boolean {
        // The resource value is only the default; a pack config entry for the same key takes
        // precedence.
        return !LargeScreen.showAsPadLandScape(MicroContext.getApplication()) &&
                PackConfig.getBoolean("is_protect_support", ThingSdk.getApplication().resources.getBoolean(R.bool.is_protect_support))
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        viewHolder.update(TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.hs_security_modes)
            iconResId = R.drawable.personal_icon_protect
            colorIconResId = R.drawable.personal_icon_protect6
        })
        viewHolder.itemView.setOnClickListener(this)
    }
}
