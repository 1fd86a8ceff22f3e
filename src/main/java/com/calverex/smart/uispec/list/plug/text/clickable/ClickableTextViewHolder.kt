/*
 * The holder of a clickable text row (layout baselist_delegate_click_text): its title.
 */
package com.calverex.smart.uispec.list.plug.text.clickable

import android.view.View
import android.widget.TextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.evteria.smart.R

class ClickableTextViewHolder(itemView: View) : AbsTextViewHolder<ClickableTextBean>(itemView) {
    /**
     * The row layout must have a TextView with id title; if it is missing, the non-null cast
     * throws when the holder is constructed.
     */
    private val title: TextView = itemView.findViewById<View>(R.id.title) as TextView

    /**
     * A null bean is still stored, and it clears the title.
     */
    override fun update(dataBean: ClickableTextBean?) {
        super.update(dataBean)
        title.text = dataBean?.text
    }
}
