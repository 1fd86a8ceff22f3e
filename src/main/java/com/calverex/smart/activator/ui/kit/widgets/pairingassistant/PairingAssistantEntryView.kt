/*
 * A clickable row view that inflates its own layout and forwards clicks on its root to one
 * replaceable listener. The arrow glyph comes from an icon font in assets, and a loading failure
 * is only logged.
 */
package com.calverex.smart.activator.ui.kit.widgets.pairingassistant

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.ui.kit.R

class PairingAssistantEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var clickListener: OnEntryClickListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.kit_view_pairing_assistant_entry, this, true)
        // Clicks before a listener is set, or after it is cleared with null, are ignored by the
        // safe call.
        requireViewById<LinearLayout>(R.id.llPairingAssistantRoot).setOnClickListener {
            clickListener?.onEntryClicked()
        }
        bindArrowIconFont()
    }

    private fun bindArrowIconFont() {
        // Returns quietly when the layout lacks the arrow view.
        val arrowView = findViewById<TextView>(R.id.tvPairingAssistantArrow) ?: return
        runCatching {
            // The typeface is created before the text is set, so a failed load leaves the arrow's
            // typeface and text as the layout defined them.
            val iconTypeface = Typeface.createFromAsset(context.assets, ICON_FONT_ASSET)
            arrowView.typeface = iconTypeface
            arrowView.text = "\uf34f"
        }.onFailure {
            logw("PairingAssistantEntryView: load iconfont failed, ${it.message}")
        }
    }

    fun setOnEntryClickListener(listener: OnEntryClickListener?) {
        this.clickListener = listener
    }

    interface OnEntryClickListener {
        fun onEntryClicked()
    }

    companion object {
        private const val ICON_FONT_ASSET = "iconfont.ttf"
    }
}
