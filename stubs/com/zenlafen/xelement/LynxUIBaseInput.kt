/*
 * Stand-in for the Lynx element library's text fields (its input and textarea elements; the
 * library is not in this build): an EditText with the value, placeholder, disabled and max length
 * props, sending `input` with the value as it changes, `focus`/`blur`, and `confirm` on the
 * keyboard's action.
 */
package com.zenlafen.xelement

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.event.LynxDetailEvent

abstract class LynxUIBaseInput(context: LynxContext, private val multiLine: Boolean) : LynxUI<EditText>(context) {
    private var settingValue = false

    override fun createView(context: Context): EditText = EditText(context).apply {
        if (multiLine) {
            isSingleLine = false
            imeOptions = EditorInfo.IME_ACTION_DONE
        } else {
            isSingleLine = true
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!settingValue) emit("input", s?.toString().orEmpty())
            }
        })
        setOnFocusChangeListener { _, focused -> emit(if (focused) "focus" else "blur", text.toString()) }
        setOnEditorActionListener { _, _, _ ->
            emit("confirm", text.toString())
            false
        }
    }

    private fun emit(name: String, value: String) {
        lynxContext.eventEmitter.sendCustomEvent(LynxDetailEvent(sign, name).apply { addDetail("value", value) })
    }

    @LynxProp(name = "value")
    fun setValue(value: String?) {
        settingValue = true
        view?.setText(value)
        settingValue = false
    }

    @LynxProp(name = "placeholder")
    fun setPlaceholder(value: String?) {
        view?.hint = value
    }

    @LynxProp(name = "disabled", defaultBoolean = false)
    fun setDisabled(value: Boolean) {
        view?.isEnabled = !value
    }

    @LynxProp(name = "maxlength", defaultInt = -1)
    fun setMaxLength(value: Int) {
        view?.filters = if (value >= 0) arrayOf(InputFilter.LengthFilter(value)) else arrayOf()
    }
}
