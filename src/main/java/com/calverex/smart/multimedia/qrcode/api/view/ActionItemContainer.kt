/*
 * The scanner's row of action items (album, keyboard, torch ...): each an image over its title
 * (when titles are shown); a tap runs the item's handler and shows its selected state.
 */
package com.calverex.smart.multimedia.qrcode.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.graphics.drawable.BitmapDrawable
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem

class ActionItemContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun bindActions(displayActionTitle: Boolean, actionItems: List<ScanActionItem>) {
        removeAllViews()
        actionItems.forEach { item ->
            val view = TextView(context)
            view.gravity = Gravity.CENTER
            show(view, item, displayActionTitle)
            view.setOnClickListener {
                item.actionHandler?.invoke(context, item)
                show(view, item, displayActionTitle)
            }
            addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun show(view: TextView, item: ScanActionItem, displayActionTitle: Boolean) {
        view.text = if (displayActionTitle) (if (item.selected) item.selectedTitle else item.title) else null
        val image = if (item.selected) item.selectedImage else item.image
        view.setCompoundDrawablesWithIntrinsicBounds(null, image?.let { BitmapDrawable(resources, it) }, null, null)
    }
}
