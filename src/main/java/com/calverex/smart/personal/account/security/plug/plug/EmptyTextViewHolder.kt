/*
 * The holder of the account page's spacer row (layout baselist_delegate_empty_text): a row of the
 * bean's height (dp) and colour, with its text if it has one.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.view.View
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class EmptyTextViewHolder(itemView: View) : AbsTextViewHolder<EmptyTextBean>(itemView) {
    private val text: TextView? = itemView.findViewById(R.id.title)

    override fun update(dataBean: EmptyTextBean?) {
        super.update(dataBean)
        if (dataBean == null) return
        if (dataBean.heightDp > 0) {
            val params = itemView.layoutParams
            if (params != null) {
                params.height = (dataBean.heightDp * itemView.resources.displayMetrics.density + 0.5f).toInt()
                itemView.layoutParams = params
            }
        }
        if (dataBean.color != 0) itemView.setBackgroundColor(dataBean.color)
        text?.text = dataBean.textContent ?: dataBean.text
    }
}
