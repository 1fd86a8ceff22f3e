package com.example.setting.view

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.raltedor.utils.check.KeyBoardUtils
import com.example.base.BaseActivity
import com.example.base.utils.showToast
import com.example.evteria.smart.utils.Constant
import com.example.setting.R
import com.example.setting.bean.CiotUserEncryptBean
import com.example.setting.databinding.ActivityResetPwdBinding
import com.example.setting.viewmodel.LoginViewModel
import com.example.setting.viewmodel.LoginViewModelOwner
import com.solvivik.smart.page.MyRouter
import kotlinx.coroutines.launch

/**
 * Lets the user set a new password or choose a first one, depending on the login type held by the
 * shared view model, and then signs in with it.
 */
class ResetPwdActivity : BaseActivity() {

    override fun getBinding() = binding
    @get:JvmName("lazyBinding")
    private val binding by lazy { ActivityResetPwdBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    /**
     * Taken from the LoginViewModelOwner store under the key "LoginViewModel", so this screen
     * shares its instance (login type, account, results) with any other screen that asks the same
     * owner for the same key.
     */
    private val viewModel by lazy {
        ViewModelProvider(LoginViewModelOwner).get("LoginViewModel", LoginViewModel::class.java)
    }

    /**
     * Holds the last pair accepted by isValidForm; it is read when Done is tapped and again when
     * logging in after a successful reset.
     */
    private var password = ""

    override fun initViews() {
        // Login types other than the three checked here keep the title set in the layout.
        val loginType = viewModel.loginType
        if (loginType == Constant.AUTH.accessTokenErrorCode) {
            binding.titleView.text = getString(R.string.set_new_pwd)
        } else if (loginType == Constant.AUTH.refreshErrorCode || loginType == Constant.AUTH.tokenErrorCode) {
            binding.titleView.text = getString(R.string.set_pwd)
        }
        // Leaving through the action bar logs out first, so the user does not stay signed in
        // halfway through the flow.
        binding.actionBar.clickStartBtn = {
            viewModel.logout()
            onBackPressed()
        }
        binding.pwd1Layout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                // Validity is only reported from 8 characters on, so short input shows no error;
                // Done stays disabled anyway because isValidForm also checks validity.
                if (length >= 8) {
                    if (!viewModel.isPasswordValid(s?.toString() ?: "")) {
                        binding.pwd1Layout.error = getString(R.string.pwd_regular_detail)
                        binding.pwd1Layout.isErrorEnabled = true
                    } else binding.pwd1Layout.isErrorEnabled = false
                } else binding.pwd1Layout.isErrorEnabled = false
                binding.doneButton.isEnabled = isValidForm()
            }
        })
        binding.pwd2Layout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Both fields are read here, but only edits to the second field run this check.
                // For example, with "abcd1234" first, "abc" shows no error while "abx" shows the
                // mismatch message.
                val pwd1 = binding.pwd1Layout.editText?.text?.toString() ?: ""
                val pwd2 = binding.pwd2Layout.editText?.text?.toString() ?: ""
                // The confirmation is accepted while it is still a prefix of the first password
                if (pwd1.startsWith(pwd2) && pwd2.length <= pwd1.length) binding.pwd2Layout.isErrorEnabled = false
                else {
                    binding.pwd2Layout.error = getString(R.string.entered_passwords_differ)
                    binding.pwd2Layout.isErrorEnabled = true
                }
                binding.doneButton.isEnabled = isValidForm()
            }
        })
        binding.doneButton.setOnClickListener {
            // Keeps repeat taps from sending a second request; the button is only enabled again
            // when a text change re-runs isValidForm.
            it.isEnabled = false
            KeyBoardUtils.hideKeyboard(this, binding.pwd2Layout.editText)
            showLoading()
            // The request depends on the login type: access-token errors reset the password, and
            // refresh or token errors register one. For any other type no request is sent.
            lifecycleScope.launch {
                val type = viewModel.loginType
                if (type == Constant.AUTH.accessTokenErrorCode) {
                    viewModel.resetPwd(password)
                } else if (type == Constant.AUTH.refreshErrorCode || type == Constant.AUTH.tokenErrorCode) {
                    viewModel.register(password)
                }
            }
        }

        // On success, loading is not hidden here, because the screen goes straight on to log in
        // with the account and the password just set.
        viewModel.resetPwdResult.observe(this) {
            it?.let {
                if (it) { // 修改密码成功
                    showToast(getString(R.string.reset_pwd_success), this)
                    lifecycleScope.launch {
                        val bean = CiotUserEncryptBean(
                            grantType = Constant.AUTH.passwordKey,
                            userName = viewModel.account,
                            password = password
                        )
                        viewModel.loginCiot(bean)
                    }
                } else { // 修改密码出错
                    hideLoading()
                    showToast(getString(R.string.reset_pwd_failure), this)
                }
            }
        }

        // Loading is hidden for any emitted value, but the screen only navigates home when the
        // value is true.
        viewModel.accountNotFound.observe(this) {
            hideLoading()
            it?.let { if (it) MyRouter.getInstance().goHome(this, null) }
        }
    }

    /**
     * Done is enabled only when both fields match exactly and the password passes isPasswordValid;
     * "Abc12345" in both fields is accepted only if that check passes. When the form is valid,
     * this also stores the password, so the check has a side effect.
     */
    private fun isValidForm(): Boolean {
        val pwd1 = binding.pwd1Layout.editText?.text?.toString() ?: ""
        val pwd2 = binding.pwd2Layout.editText?.text?.toString() ?: ""
        val value = pwd1 == pwd2 && viewModel.isPasswordValid(pwd1) && viewModel.isPasswordValid(pwd2)
        if (value) password = pwd1
        return value
    }
}
