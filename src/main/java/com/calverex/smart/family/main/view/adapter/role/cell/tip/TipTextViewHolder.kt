/*
 * Shows a tip row's text: update first lets the base class keep the bean, so a tap listener can
 * report it, then writes the bean's text into tvTitle.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.tip

import android.view.View
import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean

/** A tip line of the role's resource list (family_item_pms_resource_tip). */
class TipTextViewHolder(itemView: View) : AbsBaseViewHolder<TipTextBean>(itemView) {
    /**
     * requireViewById throws if the layout has no tvTitle.
     */
    private val tvTitle: TextView = itemView.requireViewById(R.id.tvTitle)

    override fun update(dataBean: TipTextBean) {
        super.update(dataBean)
        tvTitle.text = dataBean.text
    }
}
