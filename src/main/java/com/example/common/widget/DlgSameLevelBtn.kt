/*
 * Shows a dialog built on BaseDialog with a title, content text, a cancel button and a confirm
 * button. The init block first touches the lazy binding, which inflates the layout and makes it
 * the content view. Every setter afterwards therefore edits views that are already shown. A tap on
 * either button calls the optional listener and then dismisses the dialog. Title and content
 * become visible only when set through their setters, and resource IDs are resolved through the
 * application context.
 */
package com.example.common.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.annotation.StringRes
import com.example.base.BaseDialog
import com.example.common.databinding.DlgCommonButtonLevelBinding
import com.solvivik.smart.base.BaseApplication

class DlgSameLevelBtn @JvmOverloads constructor(
    context: Context,
    themeResId: Int = 0
): BaseDialog(context, themeResId) {
    /**
     * setContentView sits inside apply, so it runs exactly once, on first access of the binding.
     */
    @get:JvmName("lazyBinding")
    private val binding: DlgCommonButtonLevelBinding by lazy {
        DlgCommonButtonLevelBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }
    }
    /**
     * When null, button taps only dismiss the dialog.
     */
    private var listener: DlgClickListener? = null

    init {
        binding.btnCancel.setOnClickListener(::onCancelClick)
        binding.btnConfirm.setOnClickListener(::onConfirmClick)
    }

    /**
     * The listener runs before dismiss, so its callback still sees the dialog showing.
     */
    private fun onCancelClick(v: View) {
        listener?.clickCancel()
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        listener?.clickConfirm()
        dismiss()
    }

    // 设置对话框内容
    fun setContentResource(@StringRes contentId: Int) {
        setContentText(BaseApplication.getInstance().getString(contentId))
    }

    override fun getBinding() = binding

    fun setCancelText(content: String) {
        binding.btnCancel.text = content
    }

    fun setConfirmText(content: String) {
        binding.btnConfirm.text = content
    }

    /**
     * LinkMovementMethod is what makes clickable spans in the content react to taps; plain
     * setContentText leaves it unset.
     */
    fun setRichContentText(content: SpannableStringBuilder) {
        with(binding.tvContent) {
            visibility = View.VISIBLE
            text = content
            // 允许链接点击
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setContentText(content: String) {
        with(binding.tvContent) {
            visibility = View.VISIBLE
            text = content
        }
    }

    fun setClickListener(listener: DlgClickListener?) {
        this.listener = listener
    }

    fun setTitleText(content: String) {
        with(binding.tvTitle) {
            visibility = View.VISIBLE
            text = content
        }
    }

    /**
     * Overrides the platform setTitle so the text goes to the layout's own title view, not the
     * window title.
     */
    override fun setTitle(@StringRes contentId: Int) {
        setTitleText(BaseApplication.getInstance().getString(contentId))
    }
}
