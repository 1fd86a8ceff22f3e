/*
 * About-page cell that shows the customer service hotline as its subtitle. show() fetches the
 * hotline from PersonalCore and keeps it in a field, and onBindViewHolder reads that field, so it
 * depends on show() having run first. The cell is hidden when the hotline is null or empty.
 */
package com.calverex.smart.personal.about.cell

import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.about.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

@ArcherCell(name = "personal_about_consumer_hotline",type = CellType.DEFAULT)
class ConsumerHotlineCell:SubTitleClickableCell() {
    private var hotline: String? = null

    override suspend fun show(): Boolean {
        hotline = PersonalCore.getCustomerServiceHotline()
        return !hotline.isNullOrEmpty()
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        // Clears every compound drawable on the subtitle so that only the number text shows.
        viewHolder.subTitle?.setCompoundDrawables(null,null,null,null)

        val bean = SubTitleClickableBean()
        bean.setText(context.getString(R.string.thing_consumer_hotline))
        bean.subTitle=hotline
        // No click listener is set, so the hotline is shown only and cannot be tapped.
        viewHolder.update(bean)
    }
}
