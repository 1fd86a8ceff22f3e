/*
 * Runs the first step of sign-up: the user enters an email or phone number, must accept the
 * privacy terms, and then asks for a verification code. Text changes enable the next button, and a
 * click on it either opens the privacy dialog or stores the account and login type in the shared
 * view model and calls sendCode. The view model's sendCodeResult, watched from initViews, closes
 * the loading indicator and opens InputVerifyCodeActivity when it reports true. The privacy text
 * is built once and used both inline and in the dialog.
 */
package com.example.setting.view

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.raltedor.utils.check.KeyBoardUtils
import com.example.base.BaseActivity
import com.example.base.utils.StringUtil
import com.example.evteria.smart.utils.Constant
import com.example.common.view.WebActivity
import com.example.common.widget.DlgClickListener
import com.example.common.widget.DlgSameLevelBtn
import com.example.setting.R
import com.example.setting.databinding.ActivityRegisterBinding
import com.example.setting.viewmodel.LoginViewModel
import com.example.setting.viewmodel.LoginViewModelOwner
import com.solvivik.smart.base.BaseApplication
import kotlinx.coroutines.launch

class RegisterActivity : BaseActivity() {
    /**
     * Fetched from the LoginViewModelOwner owner under a fixed key, so any caller using that owner
     * and key gets this same instance.
     */
    private val viewModel : LoginViewModel by lazy {
        ViewModelProvider(LoginViewModelOwner).get("LoginViewModel", LoginViewModel::class.java)
    }
    private lateinit var privachContentWithoutTail : SpannableStringBuilder// 隐私弹框内容
    private var privacyDialog : DlgSameLevelBtn? = null

    /**
     * The first access inflates the layout and sets it as the content view.
     */
    override fun getBinding() = binding
    @get:JvmName("lazyBinding")
    private val binding by lazy {
        ActivityRegisterBinding.inflate(layoutInflater).apply { setContentView(root) }
    }

    override fun initViews() {
        initPrivacyContent()
        // Every emission closes the loading indicator, but only true moves on; false or null
        // leaves the user here to retry.
        viewModel.sendCodeResult.observe(this) { state ->
            hideLoading()
            if (state == true){
                viewModel.resetLiveData()
                startActivity(Intent(this,InputVerifyCodeActivity::class.java))
            }
        }
        binding.backButton.setOnClickListener(this::onBackClick)
        // 隐私栏改变
        binding.privacy.checkBox.setOnCheckedChangeListener(this::onPrivacyCheckChanged)
        // 邮箱/账号
        binding.countInput.setOnTextChange(this::onAccountChanged)
        // 注册/下一步按钮
        binding.nextButton.setOnClickListener(this::onRegisterClick)
    }

    override fun onPause() {
        super.onPause()
        KeyBoardUtils.hideKeyboard(this, binding.countInput.editText)
    }

    override fun onResume() {
        super.onResume()
        KeyBoardUtils.showKeyboard(this, binding.countInput.editText)
    }
    override fun onStop() {
        super.onStop()
        hideLoading()
    }
    /**
     * Passed into buildPrivacyContent as the callback for links in the privacy text.
     */
    private fun intentWebView(url : String){
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra(Constant.EXTRA.webUrl, url)
        startActivity(intent)
    }
    private fun initPrivacyContent(){
        // Builds the text before the dialog can read it, since showPrivacyDlg relies on this
        // lateinit field.
        privachContentWithoutTail = viewModel.getPrivacyContent(this,::intentWebView,false)
        binding.privacy.privacyText.text = privachContentWithoutTail
        // Without LinkMovementMethod the links in the text would not react to taps.
        binding.privacy.privacyText.movementMethod = LinkMovementMethod.getInstance()
    }
    private fun showPrivacyDlg(){
        // The dialog is built only once and reused on later clicks.
        if (privacyDialog == null){
            privacyDialog = DlgSameLevelBtn(this).apply {
                setRichContentText(privachContentWithoutTail)
                setCancelText(getString(R.string.think_later))
                setConfirmText(getString(R.string.agree))
                setClickListener(object : DlgClickListener{
                    override fun clickCancel() {
                        dismiss()
                    }

                    override fun clickConfirm() {
                        dismiss()
                        // Checking the box also runs onPrivacyCheckChanged, which calls
                        // initConfig.
                        binding.privacy.checkBox.isChecked = true
                        // Re-enters onRegisterClick, which now passes the privacy check and sends
                        // the code.
                        binding.nextButton.performClick()
                    }
                })
            }
        }
        privacyDialog!!.show()
    }
    private fun onPrivacyCheckChanged(v: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            BaseApplication.getInstance().initConfig()
        }
    }
    private  fun onBackClick(v: View) {
        viewModel.resetLiveData()
        onBackPressed()
    }
    private  fun onAccountChanged(text: String) {
        // The button is enabled only while the text is a valid email or phone number.
        binding.nextButton.isEnabled = StringUtil.isEmail(text)||StringUtil.isPhone(text)
    }
    private  fun onRegisterClick(v: View) {
        KeyBoardUtils.hideKeyboard(this, binding.countInput)
        // 是否同意隐私条款
        if (!binding.privacy.checkBox.isChecked) {
            showPrivacyDlg()
            return
        }
        // Clears the old result right away, before the loading indicator is shown.
        viewModel.sendCodeResult.value = null
        showLoading()
        val account = binding.countInput.text
        viewModel.account = account
        // For example, a phone number stores getRefreshErrorCode, while an email stores
        // getTokenErrorCode.
        viewModel.loginType = if (StringUtil.isPhone(account)){
            Constant.AUTH.refreshErrorCode
        }else{
            Constant.AUTH.tokenErrorCode
        }
        // Runs in lifecycleScope, so the request is cancelled if this activity is destroyed.
        lifecycleScope.launch {
            viewModel.sendCode(viewModel.loginType,true)
        }
    }
}
