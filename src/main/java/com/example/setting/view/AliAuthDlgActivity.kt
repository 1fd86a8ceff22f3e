/*
 * Shows a privacy-agreement dialog once the activity's views are initialized and closes the
 * activity when either dialog button is pressed. Confirming records acceptance through
 * AliAuthManager before finishing; declining finishes without recording it. The dialog is built
 * once, cached in privacyBtn, and then shown on the main thread.
 */
package com.example.setting.view

import com.example.base.BaseActivity
import com.example.common.widget.DlgClickListener
import com.example.common.widget.DlgSameLevelBtn
import com.example.setting.R
import com.example.setting.databinding.ActivityAliAuthDlgBinding
import com.example.setting.manager.AliAuthManager
import com.tuya.smart.activator.ui.kit.utils.runOnUiThread as runOnMainThread

class AliAuthDlgActivity : BaseActivity() {
    private var privacyBtn: DlgSameLevelBtn? = null

    /**
     * Inflating also sets the content view, so the first access to binding attaches the layout.
     */
    override fun getBinding() = binding
    @get:JvmName("lazyBinding")
    private val binding: ActivityAliAuthDlgBinding by lazy {
        ActivityAliAuthDlgBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun initViews() {
        showPrivacyDlg()
    }

    private fun showPrivacyDlg() {
        // A repeated call reuses the cached dialog instead of building another.
        if (privacyBtn == null) {
            privacyBtn = DlgSameLevelBtn(this).apply {
                setContentText(getString(R.string.privacy_one))
                setCancelText(context.getString(R.string.disagree))
                setConfirmText(context.getString(R.string.agree))
                setClickListener(object : DlgClickListener {
                    override fun clickCancel() {
                        dismiss()
                        finish()
                    }

                    override fun clickConfirm() {
                        dismiss()
                        //接受协议
                        AliAuthManager.getInstanceLazy().setProtocolChecked(true)
                        finish()
                    }
                })
            }
        }
        // privacyBtn is always non-null here because the branch above assigns it when empty.
        runOnMainThread {
            privacyBtn!!.show()
        }
    }
}
