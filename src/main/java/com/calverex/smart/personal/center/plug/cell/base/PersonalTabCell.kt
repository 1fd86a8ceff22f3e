/*
 * A row of the personal center's menu: the tab cell layout, bound through TabCellViewHolder by the
 * subclass, then given the title and icon that the stored config sets for this cell type. The
 * config's link is the cell's custom link, which its click follows first.
 */
package com.calverex.smart.personal.center.plug.cell.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.CustomCellDataManager
import com.calverex.smart.personal.SuperCellBean
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.StatUtils

abstract class PersonalTabCell(val cellType: String) : DefaultArcherCell() {

    open val customConfig: SuperCellBean?
        get() = CustomCellDataManager.getCustomBean(cellType)

    val customLink: String?
        get() = customConfig?.link?.takeIf { it.isNotEmpty() }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.personal_item_tab_cell, parent, false)
    }

    override fun onBindView(view: View): IThingBaseData? {
        val holder = TabCellViewHolder(view)
        onBindViewHolder(holder)
        val config = customConfig ?: return null
        val bean = holder.bean ?: config
        if (!config.text.isNullOrEmpty()) bean.text = config.text
        if (!config.iconUrl.isNullOrEmpty()) bean.iconUrl = config.iconUrl
        holder.update(bean)
        return null
    }

    abstract fun onBindViewHolder(viewHolder: TabCellViewHolder)

    /** The menu click event of this row (eventId: the statistics id, when it has one). */
    fun trackMenuEvent(name: String, eventId: String?) {
        StatUtils.event(eventId ?: "personal_center_menu", mapOf("type" to name, "cellType" to cellType))
    }
}
