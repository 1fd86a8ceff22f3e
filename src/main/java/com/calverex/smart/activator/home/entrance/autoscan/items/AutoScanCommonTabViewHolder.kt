/*
 * A tab row of the auto-scan list (a radio the search needs, such as Bluetooth or Wi-Fi): its title
 * and description, the icon glyphs in the bean's icon font and the warning mark.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class AutoScanCommonTabViewHolder(itemView: View) : AbsTextViewHolder<AutoScanTabBean>(itemView) {

    override fun update(bean: AutoScanTabBean) {
        super.update(bean)
        itemView.findViewById<TextView>(R.id.tvTabTitle)!!.apply {
            text = bean.text
            bean.titleColor?.let { setTextColor(it) }
        }
        itemView.findViewById<TextView>(R.id.tvTabContent)!!.text = bean.content
        showIcon(itemView.findViewById(R.id.ivTabFirstIcon)!!, bean.firstIcUnicode, bean.iconFont)
        showIcon(itemView.findViewById(R.id.ivTabSecondIcon)!!, bean.secondIcUnicode, bean.iconFont)
        itemView.findViewById<View>(R.id.ivFirstIcWarning)!!.visibility = if (bean.warningDisplay) View.VISIBLE else View.GONE
    }

    private fun showIcon(icon: TextView, unicode: String?, iconFont: String?) {
        icon.visibility = if (unicode == null) View.GONE else View.VISIBLE
        if (unicode != null && iconFont != null) {
            icon.typeface = Typeface.createFromAsset(itemView.context.assets, iconFont)
            icon.text = unicode
        }
    }
}
