/*
 * The view holder of a personal center tab cell's row: update shows a TabCellBean's text, its icon
 * (an icon address first, then the colour icon, then the plain one) and the badge of new content.
 */
package com.calverex.smart.personal.center.plug.plug

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.personal.center.plug.databinding.PersonalItemTabCellBinding

class TabCellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val card = PersonalItemTabCellBinding.bind(itemView).personalInfoCardViewStub.binding

    var bean: TabCellBean? = null
        private set

    fun update(bean: TabCellBean) {
        this.bean = bean
        card.content.text = bean.text
        val iconRes = bean.colorIconResId ?: bean.iconResId
        when {
            !bean.iconUrl.isNullOrEmpty() -> card.ivIcon.setImageURI(Uri.parse(bean.iconUrl))
            iconRes != null && iconRes != 0 -> card.ivIcon.setImageResource(iconRes)
            else -> card.ivIcon.setImageDrawable(null)
        }
        card.badge.visibility = if (bean.hasNew) View.VISIBLE else View.GONE
    }
}
