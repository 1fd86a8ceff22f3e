/*
 * The holder of a switch row of the UI kit's lists (layout baselist_delegate_switch_text): its
 * title and switch. Showing a bean sets the switch without telling the listener; a tap tells it.
 */
package com.calverex.smart.uispec.list.plug.text.switchbt

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.evteria.smart.R

class SwitchTextViewHolder(itemView: View) : AbsTextViewHolder<SwitchTextBean>(itemView) {
    private val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
    private val switchButton: CompoundButton = itemView.findViewById<CompoundButton>(R.id.switch_button)!!
    private var listener: CompoundButton.OnCheckedChangeListener? = null

    override fun update(dataBean: SwitchTextBean?) {
        super.update(dataBean)
        title.text = dataBean?.text
        switchButton.setOnCheckedChangeListener(null)
        switchButton.isChecked = dataBean?.isOpen == true
        switchButton.setOnCheckedChangeListener(listener)
    }

    fun updateSwitchListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.listener = listener
        switchButton.setOnCheckedChangeListener(listener)
    }
}
