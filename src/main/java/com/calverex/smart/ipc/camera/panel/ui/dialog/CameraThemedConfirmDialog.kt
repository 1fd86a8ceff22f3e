/*
 * Shows a confirm-or-cancel prompt with the caller's title, message and button labels, and closes
 * itself before running the matching callback.
 */
package com.calverex.smart.ipc.camera.panel.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.uispecs.component.dialog.CustomDialog

class CameraThemedConfirmDialog(
    context: Context,
    private val title: String,
    private val message: String,
    private val confirmText: String,
    private val cancelText: String,
    private val onConfirm: () -> Unit,
    private val onCancel: (() -> Unit)? = null
) : CustomDialog(context) {

    init {
        setContentView(R.layout.camera_dialog_confirm_cancel)
        // A transparent window background leaves only the layout's own background visible.
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        findViewById<TextView>(R.id.tv_dialog_title)!!.text = title
        findViewById<TextView>(R.id.tv_dialog_message)!!.text = message
        findViewById<TextView>(R.id.tv_dialog_confirm)!!.apply {
            text = confirmText
            setOnClickListener {
                // The dialog is dismissed first, so it is already closing when onConfirm runs.
                dismiss()
                onConfirm()
            }
        }
        findViewById<TextView>(R.id.tv_dialog_cancel)!!.apply {
            text = cancelText
            setOnClickListener {
                dismiss()
                // With no onCancel given, this button only dismisses.
                onCancel?.invoke()
            }
        }
        // Taps outside are ignored, but back still cancels, and that path never calls onCancel.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
    }
}
