/*
 * Adds a settings row that opens a fixed mini-app route when tapped, if the pack config enables
 * gateway topology. onBindViewHolder sets the label and makes this cell the row's click listener,
 * and onClick hands the route string to UrlRouter.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_setting_gateway_topology", type = CellType.DEFAULT)
class GatewayTopologyCell : ClickableTextCell(), View.OnClickListener {
    override fun onClick(v: View) {
        UrlRouter.execute(
            v.context,
            "ThingSmart://miniApp?url=godzilla://tyoagy2cyiaqhbfnca"
        )
    }

    override suspend fun show(): Boolean {
        // Hidden unless is_support_gateway_topology is present and true; a missing key defaults to
        // false.
        return PackConfig.getBoolean("is_support_gateway_topology", false)
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = ClickableTextBean()
        bean.text = context.getString(R.string.personal_center_gateway_topology)
        viewHolder.update(bean)
        // The whole row, not a child view, receives the click.
        viewHolder.itemView.setOnClickListener(this)
    }
}
