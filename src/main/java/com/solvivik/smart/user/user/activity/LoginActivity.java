/*
 * Drives the login screen in two modes: password login (mode 0) and SMS-code login (mode 1). Text
 * listeners recompute the phone, email and password flags, and updateLoginButton derives the
 * button state from them and the mode. The login button calls loginWithPassword or sendVerifyCode
 * on LoginViewModel. Replies come through the user LiveData, where success leaves the screen, and
 * the code LiveData, which opens the code-input page or shows an error. The country picker is
 * opened with request code 200 and its result updates the country fields used in every request.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raltedor.utils.check.KeyBoardUtils;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityLoginBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.SystemUtil;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel>
        implements View.OnClickListener {
    /**
     * Starts as the view model's default and is replaced by the CountryRegion extra from the
     * picker.
     */
    public String countryCode;
    /**
     * Stored under "CountryRegion" in preferences after a successful login.
     */
    public String countrySimple;
    public String countryName;
    /**
     * These three flags are written only by init and the text listeners, and are read by
     * updateLoginButton and onResume.
     */
    public boolean passwordValid = false;
    public boolean phoneValid = false;
    public boolean emailValid = false;
    public int loginMode = 0; // 0账号密码登录，1手机号验证码登录

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ActivityLoginBinding getBinding(LayoutInflater inflater) {
        return ActivityLoginBinding.inflate(inflater);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBarAlt(this);
        setToolBarBackground(getResources().getColor(R.color.app_bar_bg));

        // 获取本地保存的账号
        String account = SharedPreferenceUtil.getInstance().get("AccountName", "");
        binding.etAccount.getEditText().setPadding(0, 0, 0, 0);
        binding.etPassword.getEditText().setPadding(0, 0, 0, 0);
        // The saved account is set before setupTextListeners runs, so the flags below are computed
        // by hand rather than by the listener.
        binding.etAccount.setText(account);
        phoneValid = SystemUtil.isPhoneNumber(account);
        emailValid = StringUtil.isEmail(account);
        countryCode = mViewModel.getDefaultCountryCode();
        countryName = mViewModel.getDefaultCountryName(this);
        countrySimple = mViewModel.getAppIdentifier();
        // passwordValid is still false here, so in password mode the button starts disabled even
        // with a valid saved account.
        updateLoginButton();
        setupTextListeners();
        initListener();
        // Shown as name, "+", code; for example a name "X" with code "86" gives "X+86".
        binding.tvCountry.setText(countryName + "+" + countryCode);
        initBeePlanetStatus();
    }

    public final void updateLoginButton() {
        boolean enable;
        if (loginMode == 0) {
            // The non-short-circuit & gives the same result as &&: a valid email with a
            // 5-character password yields false.
            enable = (phoneValid || emailValid) & passwordValid;
        } else {
            // Code login needs a phone number; a valid email alone keeps the button disabled.
            enable = phoneValid;
        }
        binding.tvLogin.setEnabled(enable);
    }

    public final void initListener() {
        binding.rlCountry.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.tvChangeLoginByCode.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(view -> onLoginClicked(view));
        binding.tvForget.setOnClickListener(view -> onRegisterClicked(view));

        mViewModel.getUserLiveData().observe(this, user -> onUserChanged(user));
        mViewModel.getCodeLiveData().observe(this, code -> onLoginResult(code));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, such as backing out of the picker, keeps the current country.
        if (data == null) return;
        // 200 matches the request code passed when the picker is opened in onClick.
        if (requestCode == 200) {
            // The picker's CountryRegion extra fills countryCode, and its CountryCode extra fills
            // countrySimple.
            countryCode = data.getStringExtra("CountryRegion");
            countryName = data.getStringExtra("CountryName");
            binding.tvCountry.setText(countryName + "+" + countryCode);
            countrySimple = data.getStringExtra("CountryCode");
        }
    }

    public final void setupTextListeners() {
        binding.etAccount.setOnTextChange(accountText -> onAccountChanged(accountText));
        binding.etPassword.setOnTextChange(password -> onPasswordChanged(password));
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyBoardUtils.hideKeyboard(this, binding.etPassword.getEditText());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The account field gets focus when it fails the current mode's rule, for example mode 1
        // with an email but no phone number. Otherwise, in mode 0, an invalid password takes
        // focus. The cursor is placed at the end of the text.
        if ((!phoneValid && !emailValid && loginMode == 0) || (!phoneValid && loginMode == 1)) {
            binding.etAccount.requestFocus();
            binding.etAccount.getEditText().setSelection(binding.etAccount.getText().length());
            KeyBoardUtils.showKeyboard(this, binding.etAccount.getEditText());
        } else if (loginMode == 0 && !passwordValid) {
            binding.etPassword.requestFocus();
            binding.etPassword.getEditText().setSelection(binding.etPassword.getText().length());
            KeyBoardUtils.showKeyboard(this, binding.etPassword.getEditText());
        }
    }

    private void onPasswordChanged(String password) {
        // Only a minimum length is checked, 6 characters, with no upper bound or character rule.
        passwordValid = password.length() >= 6;
        updateLoginButton();
    }

    private void onAccountChanged(String accountText) {
        phoneValid = SystemUtil.isPhoneNumber(accountText);
        emailValid = StringUtil.isEmail(accountText);
        updateLoginButton();
    }

    /**
     * 进入验证码页面以重置密码
     */
    private void onRegisterClicked(View view) {
        // The forgot-password button starts the reset flow, prefilled with whatever account text
        // is present, even if it is empty.
        ARouter.getInstance().build("/user/register_code")
                .withInt("ACCOUNT_TYPE", ActionType.RESET_PASSWORD.getType())
                .withString("AccountName", binding.etAccount.getText())
                .navigation(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlCountry) {
            // 点击了"Country"按钮，进入选择国家界面
            ARouter.getInstance().build("/user/SelectCountryActivity").navigation(this, 200);
        } else if (v.getId() == R.id.tvChangeLoginByCode) {
            toggleLoginMode();
        } else if (v.getId() == R.id.ivBack) {
            // In code mode, back returns to password mode instead of closing the screen.
            if (loginMode == 1) {
                toggleLoginMode();
            } else {
                finish();
            }
        }
    }

    /**
     * The mode only ever alternates between 0 and 1. The button is re-evaluated afterwards because
     * the two modes use different rules.
     */
    public final void toggleLoginMode() {
        if (loginMode == 0) {
            loginMode = 1;
            binding.rlCheck.setVisibility(View.GONE);
            binding.tvForget.setVisibility(View.GONE);
            binding.etPassword.setVisibility(View.GONE);
            binding.etAccount.setHintText(getString(R.string.phone_number));
            binding.tvChangeLoginByCode.setText(getString(R.string.password_login));
            binding.tvLoginTitle.setText(getString(R.string.msg_code_login));
            binding.tvLogin.setText(getString(R.string.get_code));
        } else if (loginMode == 1) {
            loginMode = 0;
            binding.rlCheck.setVisibility(View.VISIBLE);
            binding.tvForget.setVisibility(View.VISIBLE);
            binding.etPassword.setVisibility(View.VISIBLE);
            binding.etAccount.setHintText(getString(R.string.phone_email));
            binding.tvChangeLoginByCode.setText(getString(R.string.msg_code_login));
            binding.tvLoginTitle.setText(getString(R.string.password_login));
            binding.tvLogin.setText(getString(R.string.flash_login));
        }
        updateLoginButton();
    }

    /**
     * 登录按钮
     */
    private void onLoginClicked(View view) {
        // Empty input is checked here as well as through the button state, giving a toast instead
        // of a request.
        if (TextUtils.isEmpty(binding.etAccount.getText())) {
            showToast(R.string.please_input_account);
        } else {
            if (loginMode == 0) {
                if (TextUtils.isEmpty(binding.etPassword.getText())) {
                    showToast(R.string.please_input_password);
                } else {
                    // Stopped again by onUserChanged on a null user; a successful login navigates
                    // away instead.
                    binding.tvLogin.showLoading();
                    // 调用登录API
                    mViewModel.loginWithPassword(binding.etAccount.getText(), countryCode, binding.etPassword.getText(), null, countrySimple, this);
                }
            } else {
                // The reply arrives as a string in onLoginResult, which stops this loading state.
                binding.tvLogin.showLoading();
                mViewModel.sendVerifyCode(binding.etAccount.getText(), countryCode, 2, mViewModel.getDefaultCountryCode());
            }
        }
    }

    private void onLoginResult(String code) {
        binding.tvLogin.hideLoading();
        // A null code only stops loading. "IS_EXISTS" shows the view model's dialog, "success"
        // opens code input, and any other string is shown as the toast text.
        if (code != null) {
            if ("IS_EXISTS".equals(code)) {
                mViewModel.showExitDialog(this);
            } else if (!code.equals("success")) {
                showToast(code);
            } else {
                // Forwards the account, both country values and the view model's letter range to
                // the code-input page, with ACCOUNT_TYPE 2.
                ARouter.getInstance().build("/user/codeInput")
                        .withString("AccountName", binding.etAccount.getText())
                        .withString("CountryCode", countryCode)
                        .withInt("ACCOUNT_TYPE", 2)
                        .withString("COUNTRY_SIMPLE", countrySimple)
                        .withString("CountryRegion", mViewModel.getLetterRange())
                        .navigation(this);
            }
        }
    }

    private void onUserChanged(User user) {
        if (user == null) {
            binding.tvLogin.hideLoading();
        } else {
            // The region is saved, the wrapper is notified and navigation happens before
            // finishAllActivities is called.
            SharedPreferenceUtil.getInstance().put("CountryRegion", countrySimple);
            TuyaWrapper.onLogin();
            NavigationUtil.navigateToHome(mViewModel.getTuyaUser());
            AppManager.getInstance().finishAllActivities();
        }
    }
}
