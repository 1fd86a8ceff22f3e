/*
 * Binds the auto-scan footer: update shows the bean's text in the manual title view when it is
 * non-null, and shows or hides the footer divider from showDivider; a null bean changes nothing.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

/**
 * AutoScan  自动扫描的footer Item viewHolder
 */
class AutoScanFooterViewHolder(itemView: View) : AbsTextViewHolder<AutoScanFooterBean>(
    itemView
) {

    override fun update(dataBean: AutoScanFooterBean?) {
        super.update(dataBean)

        dataBean?.apply {
            if(text != null) {
                itemView.findViewById<TextView>(R.id.tvManualTitle)!!.text = text
            }
        }

        dataBean?.apply {
            // GONE rather than INVISIBLE, so a hidden divider takes no space.
            itemView.findViewById<View>(R.id.line_footer)!!.visibility = if(showDivider) {
                View.VISIBLE
            }else {
                View.GONE
            }

        }

    }

}
