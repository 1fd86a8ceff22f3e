/*
 * The UI kit's common dialog: a title and message with a confirm and an optional cancel button,
 * built step by step; a button tells its own listener, else the dialog's, which it was (0 confirm, 1 cancel) and closes
 * the dialog; whether a tap outside closes it is the builder's choice. With a dialog type (0 primary,
 * 1 guide) its view is the kit's content view of that style (BaseContentViewProvider). A custom view shows under the
 * title; without dismissOnAction a button leaves closing to its listener.
 */
package com.calverex.smart.widget.common.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class ThingCommonDialog private constructor() {
    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var positive: CharSequence? = null
        private var negative: CharSequence? = null
        private var listener: IThingCommonDialog.OnClickListener? = null
        private var positiveListener: IThingCommonDialog.OnClickListener? = null
        private var negativeListener: IThingCommonDialog.OnClickListener? = null
        private var dismissOnTouchOutside = true
        private var dialogType = -1
        private var orientation = 0
        private var messageGravity = -1
        private var customView: android.view.View? = null
        private var dismissOnAction = true
        private var showCloseButton = false

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setDismissOnTouchOutside(dismiss: Boolean) = apply { dismissOnTouchOutside = dismiss }

        fun setMessageGravity(gravity: Int) = apply { messageGravity = gravity }

        /** A view shown under the title in place of the message. */
        fun setCustomView(view: android.view.View?) = apply { customView = view }

        /** Whether a button closes the dialog itself (else its listener does). */
        fun setDismissOnAction(dismiss: Boolean) = apply { dismissOnAction = dismiss }

        /** The kit's dialog style: 0 primary, 1 guide; without one the AlertDialog lays its buttons out itself. */
        fun setDialogType(type: Int) = apply { dialogType = type }

        /** The two buttons' orientation in the kit's styles: 0 horizontal, 1 vertical. */
        fun setDoubleButtonsOrientation(orientation: Int) = apply { this.orientation = orientation }

        /** Whether the kit's styles show a close button. */
        fun setShowCloseButton(show: Boolean) = apply { showCloseButton = show }

        fun setPositiveButton(text: CharSequence?) = apply { positive = text }

        fun setPositiveButton(text: CharSequence?, listener: IThingCommonDialog.OnClickListener?) = apply { positive = text; positiveListener = listener }

        fun setNegativeButton(text: CharSequence?) = apply { negative = text }

        fun setNegativeButton(text: CharSequence?, listener: IThingCommonDialog.OnClickListener?) = apply { negative = text; negativeListener = listener }

        fun setOnButtonClickListener(listener: IThingCommonDialog.OnClickListener?) = apply { this.listener = listener }

        fun show(): AlertDialog {
            val dialog = AlertDialog.Builder(context).setTitle(if (dialogType < 0) title else null)
                .setMessage(if (dialogType < 0) message else null).create()
            val common = object : IThingCommonDialog {
                override fun dismiss() = dialog.dismiss()
                override fun getDoubleButtonsOrientation() = orientation
                override fun getPositiveButtonText() = positive
                override fun getNegativeButtonText() = negative
                override fun getShowCloseButton() = this@Builder.showCloseButton
            }
            if (dialogType >= 0) {
                val provider = if (dialogType == 1) ContentViewGuideProvider(common) else ContentViewPrimaryProvider(common)
                dialog.setView(provider.createContentView(context, title, message) { which ->
                    (when (which) { 0 -> positiveListener; 1 -> negativeListener; else -> null })?.let { it.onClick(common, which) } ?: listener?.onClick(common, which)
                    if (dismissOnAction) dialog.dismiss()
                })
            } else {
                customView?.let { dialog.setView(it) }
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, positive) { _, _ -> (positiveListener ?: listener)?.onClick(common, 0) }
                if (negative != null) dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negative) { _, _ -> (negativeListener ?: listener)?.onClick(common, 1) }
            }
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside)
            dialog.show()
            if (dialogType < 0 && !dismissOnAction) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { (positiveListener ?: listener)?.onClick(common, 0) }
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { (negativeListener ?: listener)?.onClick(common, 1) }
            }
            if (messageGravity >= 0) dialog.findViewById<android.widget.TextView>(android.R.id.message)?.gravity = messageGravity
            return dialog
        }
    }
}
