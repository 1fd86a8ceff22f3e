/*
 * Lets the user enter a phone number or email, request a verification code for it, and opens
 * InputVerifyCodeActivity once sending succeeds. The account comes from intent extras or the
 * shared LoginViewModel. The isPhone and isEmail flags are updated on every edit and decide
 * whether the code button is enabled. A click writes the account into the view model and launches
 * sendVerifyCode, and an observer on sendCodeResult ends loading and navigates.
 */
package com.example.setting.view

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltedor.utils.check.KeyBoardUtils
import com.example.base.BaseActivity
import com.example.base.utils.StringUtil
import com.example.evteria.smart.utils.Constant
import com.example.setting.R
import com.example.setting.databinding.ActivityForgetPwdBinding
import com.example.setting.viewmodel.LoginViewModel
import com.example.setting.viewmodel.LoginViewModelOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Route(path = "/setting/forgetPwd")
class ForgetPwdActivity : BaseActivity() {

    /**
     * The first access inflates the layout and installs it as the content view, so this must be
     * touched before any view is used.
     */
    override fun getBinding() = binding
    @get:JvmName("lazyBinding")
    private val binding: ActivityForgetPwdBinding by lazy {
        ActivityForgetPwdBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    /**
     * Fetched from the shared store under a fixed key, so every screen asking that owner for this
     * key gets the same instance, with its account, loginType and sendCodeResult.
     */
    private val viewModel by lazy {
        ViewModelProvider(LoginViewModelOwner).get("LoginViewModel", LoginViewModel::class.java)
    }
    private var isPhone = false
    private var isEmail = false

    override fun initViews() {
        // The shared view model store must exist before the view model is first requested
        runBlocking {
            if (!LoginViewModelOwner.isInitialized()) {
                LoginViewModelOwner.attach(this@ForgetPwdActivity)
            }
        }
        if (viewModel.loginType == Constant.AUTH.emailErrorCode) {
            binding.title.text = getString(R.string.bind_phone)
        }
        val resetPwd = intent.extras?.getBoolean("reset_pwd") ?: false
        var accountName = intent.extras?.getString("AccountName") ?: viewModel.account
        // Checked after the email-code title, so in reset mode the verify-phone title wins.
        if (resetPwd) {
            binding.title.text = getString(R.string.verify_phone)
        }
        // The raw name is classified first, and only a mobile number is then reformatted for
        // display.
        isPhone = StringUtil.isMobile(accountName)
        isEmail = StringUtil.isEmail(accountName)
        if (isPhone) {
            accountName = StringUtil.getFormatMobile(accountName)
        }
        if (isPhone || isEmail) {
            binding.countInput.text = accountName
            // In reset mode the account is locked: editing is disabled and the clear icon is
            // hidden.
            binding.countInput.editText.isEnabled = !resetPwd
            binding.countInput.ivClear.visibility = if (resetPwd) View.GONE else View.VISIBLE
            binding.codeButton.isEnabled = true
        }
        binding.countInput.setOnTextChange {
            isPhone = StringUtil.isMobile(it)
            isEmail = StringUtil.isEmail(it)
            binding.codeButton.isEnabled = isPhone || isEmail
        }
        binding.codeButton.setOnClickListener {
            KeyBoardUtils.hideKeyboard(this, binding.countInput)
            viewModel.account = binding.countInput.text
            // Clearing the old result first keeps a stale true from reopening the next screen, and
            // the observer ignores null.
            viewModel.sendCodeResult.postValue(null)
            showLoading()
            binding.codeButton.isEnabled = false
            lifecycleScope.launch(Dispatchers.Main) {
                // The email error code is kept as the type, and every other login type sends with
                // accessTokenErrorCode.
                val loginType = if (viewModel.loginType == Constant.AUTH.emailErrorCode) {
                    viewModel.loginType
                } else {
                    Constant.AUTH.accessTokenErrorCode
                }
                viewModel.sendCode(loginType)
            }
        }
        binding.actionBar.clickStartBtn = {
            viewModel.resetLiveData()
            onBackPressed()
        }
        viewModel.sendCodeResult.observe(this) {
            // Any non-null result, whether failure or success, ends loading and unlocks the
            // button.
            if (it != null) {
                hideLoading()
                binding.codeButton.isEnabled = true
            }
            if (it == true) {
                binding.codeButton.isEnabled = true
                viewModel.resetLiveData()
                val intent = Intent(this, InputVerifyCodeActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        KeyBoardUtils.hideKeyboard(this, binding.countInput)
    }

    override fun onResume() {
        super.onResume()
        // Only runs when the field does not yet hold a valid phone number or email.
        if (!isPhone && !isEmail) {
            KeyBoardUtils.showKeyboard(this, binding.countInput)
        }
    }
}
