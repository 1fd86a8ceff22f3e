/*
 * Binds a Bluetooth search failure row by filling the title, retry label, subtitle and an
 * icon-font warning glyph from the bean. It then routes retry taps to a stored action and turns
 * the subtitle into formatted text with a tappable help portion. Within update, tvSubtitle first
 * gets plain helpText, and applyHelpText may then replace it with the spanned full text. Retry
 * taps reach mFailureClickAction only after setRetryClickAction has stored one.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class BleSearchFailureViewHolder(itemView: View) : AbsTextViewHolder<AutoScanBleFailureUIBean>(itemView) {

    internal var mFailureClickAction: OnAutoScanFailureItemAction? = null

    override fun update(bean: AutoScanBleFailureUIBean) {
        super.update(bean)
        itemView.findViewById<TextView>(R.id.tvTitle)!!.setText(bean.text)
        // A null actionText leaves whatever label the button already shows.
        bean.actionText?.let { itemView.findViewById<TextView>(R.id.btnRetry)!!.setText(it) }
        bean.helpText?.let {
            itemView.findViewById<TextView>(R.id.tvSubtitle)!!.setText(it)
        }
        bean.warningIcUnicode?.let {
            itemView.findViewById<TextView>(R.id.ivBleSearchErrorIcon)!!.apply {
                // The typeface is created from the named asset on every bind that carries
                // iconFont, and the glyph is only touched when warningIcUnicode is non-null.
                bean.iconFont?.let { font -> typeface = Typeface.createFromAsset(itemView.context.assets, font) }
                setText(it)
            }
        }
        // The lambda reads mFailureClickAction at tap time, so a listener set after binding still
        // takes effect.
        itemView.findViewById<TextView>(R.id.btnRetry)!!.setOnClickListener { handleRetryClick(it) }

        applyHelpText(bean)
    }

    private fun applyHelpText(data: AutoScanBleFailureUIBean) {
        // Both strings are required (null or empty fails isEmpty); otherwise the subtitle keeps
        // the plain helpText set earlier in update.
        if (TextUtils.isEmpty(data.helperFullText) || TextUtils.isEmpty(data.helpText)) {
            return
        }

        // 完整文案格式化
        val fullText = String.format(data.helperFullText!!, data.helpText)
        // The first occurrence marks the span. For example, pattern "Need help? %s" with "Tap
        // here" gives start 11.
        val targetStart = fullText.indexOf(data.helpText!!)

        // 创建可点击Span
        val spannable = SpannableString(fullText).apply {
            // Continuing the example, the span covers indices 11 to 19. EXCLUSIVE_INCLUSIVE
            // extends it over text inserted at its end.
            setSpan(
                helpClickableSpan,
                targetStart,
                targetStart + data.helpText!!.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

        // 配置TextView
        itemView.findViewById<TextView>(R.id.tvSubtitle)!!.apply {
            // ClickableSpan only receives taps under LinkMovementMethod, and the transparent
            // highlight hides the pressed background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            setText(spannable)
        }
    }

    /**
     * Created on first use and then reused for every bind of this holder.
     */
    private val helpClickableSpan: HelpClickableSpan by lazy {
        HelpClickableSpan(this)
    }

    fun setRetryClickAction(listener: OnAutoScanFailureItemAction) {
        mFailureClickAction = listener
    }

    private fun handleRetryClick(view: View) {
        // Does nothing when no action has been set.
        mFailureClickAction?.onActionButtonClicked()
    }
}
