/*
 * A row that shows a value and may open something when tapped: the UI kit's clickable row with a
 * subtitle, bound through its holder by the subclass.
 */
package com.calverex.smart.personal.about.cell.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.setting.plug.cell.base.DefaultArcherCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.evteria.smart.R

abstract class SubTitleClickableCell : DefaultArcherCell() {

    override fun onCreateView(parent: ViewGroup): View? =
        LayoutInflater.from(parent.context).inflate(R.layout.baselist_delegate_subtitle_click, parent, false)

    override fun onBindView(view: View): IThingBaseData? {
        onBindViewHolder(SubTitleViewHolder(view))
        return null
    }

    abstract fun onBindViewHolder(viewHolder: SubTitleViewHolder)
}
