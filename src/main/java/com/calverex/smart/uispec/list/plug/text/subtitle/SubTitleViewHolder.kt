/*
 * The holder of a clickable row with a subtitle (layout baselist_delegate_subtitle_click): its
 * title and the subtitle, which carries the row's arrow.
 */
package com.calverex.smart.uispec.list.plug.text.subtitle

import android.view.View
import android.widget.TextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.evteria.smart.R

class SubTitleViewHolder(itemView: View) : AbsTextViewHolder<SubTitleClickableBean>(itemView) {
    private val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
    val subTitle: TextView? = itemView.findViewById(R.id.sub_title)

    override fun update(dataBean: SubTitleClickableBean?) {
        super.update(dataBean)
        title.text = dataBean?.text
        subTitle?.text = dataBean?.subTitle
    }
}
