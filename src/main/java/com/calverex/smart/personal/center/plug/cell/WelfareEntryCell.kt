/*
 * Adds a welfare-center row to the personal-center menu that appears only while
 * WelfareEntrySupport has a display model for the list-row entry, binds a fixed title with
 * fallback grey and colour icons, and hands clicks to WelfareEntrySupport.launch.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.WelfareEntrySupport

/**
 * Welfare center row in the personal-center menu. Shown only when a display
 * model exists for the `me_entry_list_row` entry.
 */
@ArcherCell(name = "personal_center_welfare_entry", type = CellType.DEFAULT)
class WelfareEntryCell : PersonalTabCell("personal_center_welfare_entry"), View.OnClickListener {

    /**
     * False, so the cell is updated on resume as well as on create, not just once.
     */
    override val justUpdateCellOnCreate: Boolean
        get() = false

    override suspend fun show(): Boolean {
        return WelfareEntrySupport.displayModel("me_entry_list_row") != null
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val context = viewHolder.itemView.context
        val bean = TabCellBean()
        bean.text = context.getString(R.string.welfare_center_entry_title)
        // Icons come from the fallback getters; the display model looked up in show() is only
        // checked for presence and is not read here.
        bean.iconResId = WelfareEntrySupport.getListRowFallbackGrey()
        bean.colorIconResId = WelfareEntrySupport.getListRowFallbackColor()
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        WelfareEntrySupport.launch(v.context)
    }
}
