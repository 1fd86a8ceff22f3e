/*
 * The UI kit's input field of its search widget: its hint, and at most the given number of
 * characters (none for 0). Written from BaseThingCommonSearchWidget.
 */
package com.calverex.smart.widget.common.clearedittext

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class ThingCommonClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    fun setEditHint(hint: String?) {
        this.hint = hint
    }

    /** The text typed, or empty. */
    val editTextContent: String
        get() = text?.toString().orEmpty()

    fun setEditTextStr(text: String?) {
        setText(text)
    }

    fun setEnable(enable: Boolean) {
        isEnabled = enable
    }

    fun setMaxInputCount(max: Int) {
        filters = if (max > 0) arrayOf(InputFilter.LengthFilter(max)) else emptyArray()
    }
}
