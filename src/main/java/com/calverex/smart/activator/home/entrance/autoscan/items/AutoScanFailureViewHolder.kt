/*
 * Binds an auto-scan failure item: update copies the bean's title, optional retry and help texts
 * and an optional icon-font glyph into the item views, then attaches a click listener to the help
 * view and to the retry view. The companion functions take a holder and forward to the
 * OnAutoScanFailureItemAction stored by setFailureClickAction. They read it at call time, so the
 * action can be registered before or after update.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

/**
 * 自动扫描失败item的ViewHolder
 */
class AutoScanFailureViewHolder(itemView: View)
    : AbsTextViewHolder<AutoScanErrorItemUIBean>(itemView) {

    private var mFailureItemAction: OnAutoScanFailureItemAction? = null

    fun setFailureClickAction(listener: OnAutoScanFailureItemAction) {
        this.mFailureItemAction = listener
    }

    override fun update(bean: AutoScanErrorItemUIBean) {
        super.update(bean)

        itemView.findViewById<TextView>(R.id.tvTitle)!!.text = bean.text
        // For each optional field, null leaves the view's current text as it is, which on a reused
        // holder is the previous bean's text.
        bean.actionText?.let {
            itemView.findViewById<TextView>(R.id.btnRetry)!!.text = it
        }
        bean.helpText?.let {
            itemView.findViewById<TextView>(R.id.tvHelpContent)!!.text = it
        }
        bean.warningIcUnicode?.let {
            // The asset font is loaded only when both a glyph and a font path are present; a glyph
            // without a path keeps the view's current typeface.
            bean.iconFont?.let { fontPath ->
                val typeface = Typeface.createFromAsset(itemView.context.assets, fontPath)
                itemView.findViewById<TextView>(R.id.ivSearchTimeoutIcon)!!.typeface = typeface
            }
            itemView.findViewById<TextView>(R.id.ivSearchTimeoutIcon)!!.text = it
        }

        // Each view gets its own listener instance, told apart by the second argument: 0 for help,
        // 1 for retry.
        itemView.findViewById<TextView>(R.id.tvHelpContent)!!.setOnClickListener(AutoScanFailureClickListener(this, 0))

        itemView.findViewById<TextView>(R.id.btnRetry)!!.setOnClickListener(AutoScanFailureClickListener(this, 1))
    }

    companion object {
        @JvmStatic
        fun onHelpTextClick(holder: AutoScanFailureViewHolder, view: View) {
            // Does nothing while no action is registered.
            holder.mFailureItemAction?.onHelpTextClicked()
        }

        @JvmStatic
        fun onActionButtonClick(holder: AutoScanFailureViewHolder, view: View) {
            holder.mFailureItemAction?.onActionButtonClicked()
        }
    }
}
