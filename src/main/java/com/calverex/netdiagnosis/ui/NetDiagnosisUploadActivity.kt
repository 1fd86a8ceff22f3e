/*
 * Offers ways to share a diagnosis log received in the launching intent. onCreate reads the log
 * and inflates the layout. The upload button either copies the log straight to the clipboard, when
 * NetDiagnosisConfig disables both email and WeChat, or opens a bottom-sheet dialog built by
 * upload(). The dialog has email, WeChat, copy and cancel rows with pressed and selected
 * backgrounds, and each row closes the sheet after a short delay through dismissDialog.
 */
package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calverex.netdiagnosis.NetDiagnosisConfig
import com.calverex.netdiagnosis.R
import com.calverex.netdiagnosis.dialog.MyBottomSheetDialog
import com.calverex.netdiagnosis.util.copy2ClipBoard
import com.calverex.netdiagnosis.util.sendEmail
import com.calverex.smart.drawable.builder.StateListDrawableBuilder
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class NetDiagnosisUploadActivity : BaseToolbarActivity() {

    companion object {
        private const val EXTRA_RESULT = "EXTRA_RESULT"

        @JvmStatic
        fun start(context: Context, result: String) {
            context.startActivity(Intent(context, NetDiagnosisUploadActivity::class.java).apply {
                putExtra(EXTRA_RESULT, result)
            })
        }
    }

    private lateinit var result: String

    /**
     * Posts the dismissal to the view's message queue to run after delay milliseconds, 200 by
     * default, so the click handler returns before the sheet closes.
     */
    private fun dismissDialog(contentView: View, dialog: BottomSheetDialog, delay: Long = 200){
        contentView.postDelayed(Runnable { dialog.dismiss() }, delay)
    }

    private fun loadContent() {
        val container = getContainer()
        val content = LayoutInflater.from(this)
            .inflate(R.layout.net_diagnosis_layout_net_diagnosis_upload, container, false)
        content.setBackgroundColor(ThingTheme.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b6))

        container.addView(
            content,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        content.findViewById<TextView>(R.id.netDiagnosisUpload)!!.setOnClickListener {
            // The sheet opens if either share option is enabled. The copy row inside it is never
            // hidden by this code, so copying stays available.
            if (!NetDiagnosisConfig.getSupportSendEmail() && !NetDiagnosisConfig.getSupportSendWechat()) {
                copy2ClipBoard(this, result)
            } else {
                upload()
            }
        }
    }

    private fun upload() {
        val dialog = MyBottomSheetDialog(this)
        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.net_diagnosis_dialog_upload, null)
        // The normal background is tinted with the B4 grey, and the pressed one with the pressed
        // variant of that same grey.
        val drawable = DrawableUtils.tintDrawable(ContextCompat.getDrawable(this,R.drawable.net_diagnosis_bg_share_normal)!!,ThingTheme.greyColor(ThingTheme.B4))
        val drawablePressed = DrawableUtils.tintDrawable(ContextCompat.getDrawable(this,R.drawable.net_diagnosis_bg_share_pressed)!!, ThingTheme.pressedColor(ThingTheme.greyColor(ThingTheme.B4)))
        // Pressed and selected both use the pressed tint; each icon gets its own copy of this
        // drawable.
        val backgroundDrawable = StateListDrawableBuilder()
            .normal(drawable)
            .pressed(drawablePressed)
            .selected(drawablePressed)
            .build()
        // 发送邮件
        val imgMail = contentView.findViewById<ImageView>(R.id.btnMailImg)!!
        // The mail icon takes the built drawable itself, and the other icons get copies of it.
        imgMail.setBackground(backgroundDrawable)
        contentView.findViewById<LinearLayout>(R.id.btnMail)!!.apply {
            // GONE removes the row from the layout entirely, so the remaining rows close the gap.
            visibility = if (NetDiagnosisConfig.getSupportSendEmail()) View.VISIBLE else View.GONE
            setOnClickListener {
                sendEmail(this@NetDiagnosisUploadActivity, result, NetDiagnosisConfig.getEmail())
                dismissDialog(contentView, dialog)
            }
        }

        // 发送微信
        val imgWechat = contentView.findViewById<ImageView>(R.id.btnWechatImg)!!
        // newDrawable() creates a separate instance from the shared constant state, and mutate()
        // stops later state changes on it from affecting the other icons. Setting one Drawable
        // instance on several views would make them share state.
        imgWechat.setBackground(backgroundDrawable.constantState!!.newDrawable().mutate())
        contentView.findViewById<LinearLayout>(R.id.btnWechat)!!.apply {
            visibility = if (NetDiagnosisConfig.getSupportSendWechat()) View.VISIBLE else View.GONE
            setOnClickListener {
                dismissDialog(contentView, dialog)
            }
        }

        // 复制日志
        val imgCopy = contentView.findViewById<ImageView>(R.id.btnCopyImg)!!
        // Gets its own mutated copy for the same reason as the WeChat icon.
        imgCopy.setBackground(backgroundDrawable.constantState!!.newDrawable().mutate())
        contentView.findViewById<LinearLayout>(R.id.btnCopy)!!.setOnClickListener {
            // The clipboard copy happens right away; only the dismissal is delayed.
            copy2ClipBoard(this@NetDiagnosisUploadActivity, result)
            dismissDialog(contentView, dialog)
        }

        // 取消
        contentView.findViewById<TextView>(R.id.btnCancel)!!.setOnClickListener {
            dismissDialog(contentView, dialog)
        }

        // The content view must be set before show(), so the sheet is displayed with all its rows
        // wired up.
        dialog.setContentView(contentView)
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // result is lateinit and read by the upload click listener, so it is assigned before
        // loadContent; it is empty if the extra is missing.
        result = intent.getStringExtra(EXTRA_RESULT) ?: ""
        loadContent()
    }
}
