/*
 * About-page cell that shows a rate-us entry and tries to open the app market when tapped. It does
 * not override show(), so its visibility is whatever ClickableTextCell decides.
 */
package com.calverex.smart.personal.about.cell

import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.about.cell.base.ClickableTextCell
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import com.calverex.utilscore.ui.ThingToastUtil

@ArcherCell(name = "personal_about_rate_us",type = CellType.DEFAULT)
class RateUsCell:ClickableTextCell() {

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context= viewHolder.itemView.context
        val bean= ClickableTextBean()
        // The label and the thank-you text come from com.calverex.smart.base.R and not from the
        // settings plug resources.
        bean.text=context.getString(R.string.rate_us)
        viewHolder.update(bean)
        // Each bind sets a new listener that replaces the old one, so a recycled view never keeps
        // a handler from an earlier bind.
        viewHolder.itemView.setOnClickListener {
            // Fall back to a thank-you toast when no app market can be opened
            if (!ThingCommonUtil.goToMarket(context)) {
                ThingToastUtil.show(context, context.getString(R.string.thing_thanks))
            }
        }
    }

}
