package com.calverex.smart.activator.home.entrance.autoscan.items

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.calverex.smart.theme.ThingTheme

/** The help words of a Bluetooth failure row's subtitle: a tap goes to the row's failure action. */
class HelpClickableSpan(private val holder: BleSearchFailureViewHolder) : ClickableSpan() {
    override fun onClick(widget: View) {
        holder.mFailureClickAction?.onHelpTextClicked()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ThingTheme.M4
        ds.isUnderlineText = false
    }
}
