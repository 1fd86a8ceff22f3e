/*
 * A setting row that opens something when tapped: the UI kit's clickable text row, bound through
 * its holder by the subclass.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import com.evteria.smart.R

abstract class ClickableTextCell : DefaultArcherCell() {

    override fun onCreateView(parent: ViewGroup): View? =
        LayoutInflater.from(parent.context).inflate(R.layout.baselist_delegate_click_text, parent, false)

    override fun onBindView(view: View): IThingBaseData? {
        onBindViewHolder(ClickableTextViewHolder(view))
        return null
    }

    abstract fun onBindViewHolder(viewHolder: ClickableTextViewHolder)
}
