/*
 * The privacy dialog that the login screen shows until the user first agrees: agreeing or
 * declining closes it and tells the listener.
 */
package com.example.setting.view

import android.content.Context
import com.example.base.BaseDialog
import com.example.common.widget.DlgClickListener
import com.example.setting.databinding.DlgFirstPrivacyBinding

class FirstPrivacyDlg(context: Context) : BaseDialog(context, 0) {
    @get:JvmName("lazyBinding")
    private val binding: DlgFirstPrivacyBinding by lazy {
        DlgFirstPrivacyBinding.inflate(layoutInflater).apply { setContentView(root) }
    }
    private var listener: DlgClickListener? = null

    init {
        binding.agreeButton.setOnClickListener {
            listener?.clickConfirm()
            dismiss()
        }
        binding.disagreeButton.setOnClickListener {
            listener?.clickCancel()
            dismiss()
        }
    }

    override fun getBinding() = binding

    fun setClickListener(listener: DlgClickListener?) {
        this.listener = listener
    }
}
