/*
 * A settings row with a switch and a line of explanation: the row's layout, bound through its
 * holder by the subclass.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.setting.plug.R

abstract class SwitchSubTitleTextCell : DefaultArcherCell() {

    override fun onCreateView(parent: ViewGroup): View? =
        LayoutInflater.from(parent.context).inflate(R.layout.personal_setting_item_switch_subtitle, parent, false)

    override fun onBindView(view: View): IThingBaseData? {
        onBindViewHolder(SwitchSubTitleTextViewHolder(view))
        return null
    }

    abstract fun onBindViewHolder(viewHolder: SwitchSubTitleTextViewHolder)
}
