/*
 * Adds an orders/mall row. It is shown when the mall service exists, enables the mall in the user
 * center and has a non-empty user-center URL, except on landscape pad layouts. A tap picks its
 * destination by priority: the cell's custom link, then the service's applet mall link, then the
 * plain mall user-center URL. A missing or empty choice falls through to the next, and if all are
 * empty the tap does nothing.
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
import com.calverex.smart.thingmall.api.ThingMallService

@ArcherCell("personal_center_mall",type = CellType.DEFAULT)
class MallCell: PersonalTabCell("personal_center_mall"),
    View.OnClickListener {

    override val justUpdateCellOnCreate: Boolean
        get() = false

    override fun onClick(v: View) {

        trackMenuEvent("mall", null)

        val cellLink = customLink
        if (cellLink != null) {
            UrlRouter.execute(v.context, cellLink)
            return
        }

        val mallService = MicroContext.findServiceByInterface<ThingMallService>(ThingMallService::class.java.name)
        var miniAppLink: String? = null
        // Kept as the last fallback, used only when no applet link is available.
        val defaultLink: String? = mallService?.mallUserCenterUrl
        MicroContext.findServiceByInterface<ThingMallService>(ThingMallService::class.java.name)?.let {
            miniAppLink = it.appletMallUserCenterLink
        }

        // For example, an empty applet link with a non-empty default URL routes to the default
        // URL.
        if (!miniAppLink.isNullOrEmpty()) {
            UrlRouter.execute(v.context,miniAppLink)
            return
        }
        if (!defaultLink.isNullOrEmpty()) {
            UrlRouter.execute(v.context,defaultLink)
        }
    }

    override suspend fun show(): Boolean{
        if(LargeScreen.showAsPadLandScape(MicroContext.getApplication())) return false
        val mallService = MicroContext.findServiceByInterface<ThingMallService>(ThingMallService::class.java.name)
        // Requires the same user-center URL that the click uses as its final fallback, so when
        // show() passed, the row had at least that destination.
        return mallService != null && mallService.isUserCenterShowMall
                && !mallService.mallUserCenterUrl.isNullOrEmpty()
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val cellBean = TabCellBean()
        cellBean.text = viewHolder.itemView.context.getString(R.string.thing_profile_myorder)
        cellBean.iconResId = R.drawable.personal_icon_mall
        cellBean.colorIconResId =
            (R.drawable.personal_icon_mall6)

        viewHolder.update(cellBean)
        viewHolder.itemView.setOnClickListener(this)
    }
}
