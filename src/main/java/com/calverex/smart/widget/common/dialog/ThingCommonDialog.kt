/*
 * The UI kit's common dialog: a message with a confirm button, built step by step; whether a tap
 * outside closes it is the builder's choice.
 */
package com.calverex.smart.widget.common.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

class ThingCommonDialog private constructor() {
    class Builder(private val context: Context) {
        private var message: CharSequence? = null
        private var positive: CharSequence? = null
        private var dismissOnTouchOutside = true

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setDismissOnTouchOutside(dismiss: Boolean) = apply { dismissOnTouchOutside = dismiss }

        fun setPositiveButton(text: CharSequence?) = apply { positive = text }

        fun show(): AlertDialog = AlertDialog.Builder(context).setMessage(message).setPositiveButton(positive, null).create().also {
            it.setCanceledOnTouchOutside(dismissOnTouchOutside)
            it.show()
        }
    }
}
