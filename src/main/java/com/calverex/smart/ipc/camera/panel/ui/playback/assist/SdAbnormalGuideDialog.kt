/*
 * Builds a modal guide dialog for an abnormal SD card from a fixed layout. The init block fills in
 * the title and message, wires the close icon to dismiss, and binds the primary and optional
 * secondary buttons to the caller's callbacks. The button listeners only call those callbacks and
 * never dismiss the dialog, so a callback must close it when that is wanted.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.assist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.uispecs.component.dialog.CustomDialog

/**
 * SD 卡异常引导弹窗。
 *
 * 主按钮文字必传；次按钮仅在文字非空且 onSecondary 不为空时展示。
 */
class SdAbnormalGuideDialog(
    context: Context,
    private val title: String,
    private val message: String,
    private val primaryText: String,
    private val secondaryText: String?,
    private val onPrimary: () -> Unit,
    private val onSecondary: (() -> Unit)?
) : CustomDialog(context) {

    init {
        setContentView(R.layout.dialog_sd_abnormal_guide)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        findViewById<View>(R.id.iv_sd_error_close)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sd_error_title)!!.text = title
        findViewById<TextView>(R.id.tv_sd_error_message)!!.text = message

        findViewById<TextView>(R.id.tv_sd_error_primary)!!.apply {
            text = primaryText
            setOnClickListener { onPrimary() }
        }

        findViewById<TextView>(R.id.tv_sd_error_secondary)!!.apply {
            // Both conditions are needed: a null or empty text hides the button even when a
            // callback is given.
            if (!secondaryText.isNullOrEmpty() && onSecondary != null) {
                visibility = View.VISIBLE
                text = secondaryText
                setOnClickListener { onSecondary() }
            } else {
                visibility = View.GONE
            }
        }

        // A touch outside does not close the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
    }
}
