/*
 * The holder of the account page's row with a title, subtitle and description (layout
 * baselist_delegate_click_text_desc); the arrow shows when the bean's isClick is "true".
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.view.View
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class MultiTextViewHolder(itemView: View) : AbsTextViewHolder<MultiTextBean>(itemView) {
    private val title: TextView? = itemView.findViewById(R.id.title)
    private val subTitle: TextView? = itemView.findViewById(R.id.sub_title)
    private val desc: TextView? = itemView.findViewById(R.id.tv_desc)
    private val arrow: View? = itemView.findViewById(R.id.iv_arrow)

    override fun update(dataBean: MultiTextBean?) {
        super.update(dataBean)
        title?.text = dataBean?.text
        subTitle?.text = dataBean?.subTitle
        desc?.text = dataBean?.descInfo
        desc?.visibility = if (dataBean?.descInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
        arrow?.visibility = if (dataBean?.isClick.toBoolean()) View.VISIBLE else View.GONE
        itemView.isClickable = dataBean?.isClick.toBoolean()
    }
}
