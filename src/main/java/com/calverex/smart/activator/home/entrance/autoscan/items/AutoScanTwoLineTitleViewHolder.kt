/*
 * Binds the two-line auto-scan title. update sets the main title and hides the subtitle when
 * subText is empty. Otherwise it shows the subtitle as plain text, or, when highlightText is
 * present, through setProtectTxt with both strings. setHighlightTextClickListener attaches a
 * listener to the whole subtitle view.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

/**
 * 自动扫描的两行标题vh
 */
class AutoScanTwoLineTitleViewHolder(itemView: View) : AbsTextViewHolder<AutoScanTwoLineTitleBean>(
    itemView
) {

    /**
     * Looked up once in init; if the layout lacks the id it stays null and every ?. call on it is
     * skipped.
     */
    private var tvTitle: TextView? = null

    private var tvSub: EPromotionTitleTextView? = null

    init {
        tvTitle = itemView.findViewById(R.id.tvTitle)
        tvSub = itemView.findViewById(R.id.tvSubTitle)
    }

    fun setHighlightTextClickListener(clickListener: View.OnClickListener) {
        tvSub?.setOnClickListener(clickListener)
    }

    override fun update(bean: AutoScanTwoLineTitleBean) {
        super.update(bean)
        tvTitle?.text = bean.text
        bean.apply {
            // TextUtils.isEmpty treats null and "" alike, so either one hides the subtitle.
            if(TextUtils.isEmpty(subText)) {
                tvSub?.visibility = View.GONE
            }else {
                tvSub?.visibility = View.VISIBLE
                if(TextUtils.isEmpty(highlightText)) {
                    tvSub?.text = subText
                }else {
                    tvSub?.setProtectTxt(subText, highlightText)
                }
            }
        }

    }

}
