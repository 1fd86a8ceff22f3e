/*
 * Adds an outdoor offline store entry to the personal center tab list. The cell appears only when
 * the layout is not pad landscape and PersonalCore reports support. Binding fills the text and
 * both icons, then makes the cell its own click listener. A click records a menu event, opens a
 * configured custom link if there is one, and otherwise routes to the fixed entry key.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.PersonalCore

@ArcherCell(
    name = "personal_center_outdoor_offline_store",
    type = CellType.DEFAULT
)
class OutdoorOfflineStoreCell : PersonalTabCell("personal_center_outdoor_offline_store"), View.OnClickListener {
    /**
     * Set to false here, while WelfareBannerCell sets it to true.
     */
    override val justUpdateCellOnCreate: Boolean = false

    override fun onClick(v: View) {
        trackMenuEvent("outdoorOfflineStore", null)
        // The early return keeps the custom link and the default route from both firing on one
        // click.
        customLink?.let {
            UrlRouter.execute(v.context, it)
            return
        }
        UrlRouter.execute(UrlRouter.makeBuilder(v.context, ACTIVITY_OUTDOOR_OFFLINE_STORE_ENTRY))
    }

    override suspend fun show(): Boolean {
        return !LargeScreen.showAsPadLandScape(MicroContext.getApplication()) && PersonalCore.isSupportOutdoorOfflineStore()
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        viewHolder.update(TabCellBean().apply {
            text = viewHolder.itemView.context.getString(R.string.thing_outdoor_offline_store)
            iconResId = R.drawable.personal_icon_outdoor_offline_store
            colorIconResId = R.drawable.personal_icon_outdoor_offline_store6
        })
        viewHolder.itemView.setOnClickListener(this)
    }

    companion object {
        /**
         * Route key passed to UrlRouter.makeBuilder when no custom link is configured.
         */
        const val ACTIVITY_OUTDOOR_OFFLINE_STORE_ENTRY = "outdoor_offline_store_setting"
    }

}
