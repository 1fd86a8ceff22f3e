/*
 * The holder of a settings switch row with a line of explanation (layout
 * personal_setting_item_switch_subtitle): its title, subtitle and switch. Showing a bean sets the
 * switch without telling the listener; a tap on the switch tells it.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class SwitchSubTitleTextViewHolder(itemView: View) : AbsTextViewHolder<SwitchSubTitleTextBean>(itemView) {
    private val title: TextView = itemView.findViewById<View>(R.id.title) as TextView
    val subTitle: TextView = itemView.findViewById<View>(R.id.sub_title) as TextView
    private val switchButton: CompoundButton = itemView.findViewById<View>(R.id.switch_button) as CompoundButton
    private var listener: CompoundButton.OnCheckedChangeListener? = null

    override fun update(dataBean: SwitchSubTitleTextBean?) {
        super.update(dataBean)
        title.text = dataBean?.text
        subTitle.text = dataBean?.subTitle
        subTitle.visibility = if (dataBean?.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        switchButton.setOnCheckedChangeListener(null)
        switchButton.isChecked = dataBean?.isOpen == true
        switchButton.setOnCheckedChangeListener(listener)
        dataBean?.mButton = switchButton
    }

    fun updateSwitchListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.listener = listener
        switchButton.setOnCheckedChangeListener(listener)
    }
}
