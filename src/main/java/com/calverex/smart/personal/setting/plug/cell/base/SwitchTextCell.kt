/*
 * A settings row with a switch: the UI kit's switch row, bound through its holder by the subclass.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder
import com.evteria.smart.R

abstract class SwitchTextCell : DefaultArcherCell() {

    override fun onCreateView(parent: ViewGroup): View? =
        LayoutInflater.from(parent.context).inflate(R.layout.baselist_delegate_switch_text, parent, false)

    override fun onBindView(view: View): IThingBaseData? {
        onBindViewHolder(SwitchTextViewHolder(view))
        return null
    }

    abstract fun onBindViewHolder(viewHolder: SwitchTextViewHolder)
}
