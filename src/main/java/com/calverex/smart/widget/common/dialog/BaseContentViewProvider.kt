/*
 * A style of the UI kit's common dialog (ContentViewPrimaryProvider, ContentViewGuideProvider):
 * its content view is the title, message, close button and divider as the style shows them, over
 * the button row the style picks from the dialog's buttons. Written from the two providers.
 */
package com.calverex.smart.widget.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

internal abstract class BaseContentViewProvider(protected val dialog: IThingCommonDialog) {
    abstract val showCloseButton: Boolean

    abstract val showDivider: Boolean

    val hasPositiveButton: Boolean get() = dialog.positiveButtonText != null

    val hasNegativeButton: Boolean get() = dialog.negativeButtonText != null

    val hasNeutralButton: Boolean get() = dialog.neutralButtonText != null

    /** The button row's layout, -1 for none. */
    abstract fun getButtonsLayoutId(): Int

    /** The height of each button, the row's own without a custom one. */
    open fun customButtonHeightPixels(context: Context): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /** The dialog's view; a button's tap hands its kind (0 confirm, 1 cancel, 2 neutral) on. */
    fun createContentView(context: Context, title: CharSequence?, message: CharSequence?, onButton: (Int) -> Unit): View {
        val root = LayoutInflater.from(context).inflate(R.layout.thing_common_dialog_content, null)
        root.findViewById<TextView>(R.id.thing_dialog_title)!!.text = title
        root.findViewById<TextView>(R.id.thing_dialog_message)!!.apply {
            text = message
            visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        root.findViewById<View>(R.id.thing_dialog_divider)!!.visibility = if (showDivider) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.thing_dialog_close)!!.apply {
            visibility = if (showCloseButton) View.VISIBLE else View.GONE
            setOnClickListener { dialog.dismiss() }
        }
        val layoutId = getButtonsLayoutId()
        if (layoutId != -1) {
            val row = LayoutInflater.from(context).inflate(layoutId, root.findViewById(R.id.thing_dialog_buttons), true)
            bindButton(row, R.id.thing_dialog_btn_positive, dialog.positiveButtonText, 0, context, onButton)
            bindButton(row, R.id.thing_dialog_btn_negative, dialog.negativeButtonText, 1, context, onButton)
            bindButton(row, R.id.thing_dialog_btn_neutral, dialog.neutralButtonText, 2, context, onButton)
        }
        return root
    }

    private fun bindButton(row: View, id: Int, text: CharSequence?, which: Int, context: Context, onButton: (Int) -> Unit) {
        val button = row.findViewById<TextView>(id) ?: return
        if (text == null) {
            button.visibility = View.GONE
            return
        }
        button.text = text
        val height = customButtonHeightPixels(context)
        if (height != ViewGroup.LayoutParams.WRAP_CONTENT) button.layoutParams.height = height
        button.setOnClickListener { onButton(which) }
    }
}
