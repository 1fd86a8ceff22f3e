/*
 * Binds a guest-user title row by setting an optional icon resource and choosing plain text or
 * setProtectTxt with a highlight part. Views are looked up once in init, and both are nullable, so
 * a layout lacking them just skips those steps.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class GuestUserTitleViewHolder(itemView: View) :
    AbsTextViewHolder<GuestUserTitleBean>(itemView) {
    private var titleRichTextView: EPromotionTitleTextView? = null
    private var icon: ImageView? = null

    init {
        titleRichTextView = itemView.findViewById(R.id.tvGuestUserTip)
        icon = itemView.findViewById(R.id.ivGuestUserIcon)
    }

    /**
     * The listener goes on the whole title view.
     */
    fun setHighlightTextClickListener(clickListener: View.OnClickListener) {
        titleRichTextView?.setOnClickListener(clickListener)
    }


    override fun update(dataBean: GuestUserTitleBean) {
        super.update(dataBean)

        // A null iconRes leaves the previous image, so a recycled holder keeps its old icon.
        dataBean.iconRes?.let { iconRes ->
            icon?.let {
                it.setImageResource(iconRes)
            }

        }

        // True for both null and "", and either case falls back to plain text.
        if (TextUtils.isEmpty(dataBean.highlightText)) {
            titleRichTextView?.let {
                titleRichTextView?.text = dataBean.text
            }

        } else {
            titleRichTextView?.let {
                titleRichTextView?.setProtectTxt(
                    dataBean.text, dataBean.highlightText
                )
            }
        }
    }
}
