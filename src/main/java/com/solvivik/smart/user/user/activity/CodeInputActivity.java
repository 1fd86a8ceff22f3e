/*
 * Collects a verification code and acts on it according to ACCOUNT_TYPE: it logs in with the code,
 * verifies a mobile binding, or registers the account and then continues to password entry. init
 * reads the intent extras, starts the SMS countdown, renders the clickable resend line and
 * attaches observers to the view model's countdown, code, user, bind and busy LiveData. Typing a
 * full code sends the request. The results come back only through those observers, which close the
 * loading dialog, show dialogs or navigate. The entered code is kept in a field because the
 * password screen needs it later.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltedor.utils.check.KeyBoardUtils;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityCodeInputBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.Locale;

@Route(path = "/user/codeInput")
public class CodeInputActivity extends BaseActivity<ActivityCodeInputBinding, LoginViewModel> {
    /**
     * Holds the last complete code from the input listener, and navigateToInputPassword forwards
     * it to the password screen.
     */
    public String code;
    /**
     * Holds the reset_password_type extra, which defaults to 0 and is passed through unchanged to
     * the password screen.
     */
    public int resetPasswordType;
    public String countrySimple;
    /**
     * True from a resend until its result arrives, so only a resend's error text is shown.
     */
    private boolean resending;

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ActivityCodeInputBinding getBinding(LayoutInflater inflater) {
        return ActivityCodeInputBinding.inflate(inflater);
    }

    /**
     * Restarts the countdown before sending, so the resend text becomes unclickable at once.
     * BIND_MOBILE uses sendPhoneCode and ignores countryRegion, while every other type goes to
     * sendVerifyCode with codeType as the action. The loading dialog closes when the code LiveData
     * emits.
     */
    public final void submitCode(int codeType, String account, String countryCode, String countryRegion) {
        resending = true;
        mViewModel.startSmsCountdown();
        showLoadingDialog();
        if (ActionType.BIND_MOBILE.getType() == codeType)
            mViewModel.sendPhoneCode(account, countryCode);
        else
            mViewModel.sendVerifyCode(account, countryCode, codeType, countryRegion);
    }

    /**
     * Both buttons only finish the activity, so the user leaves this screen whichever button is
     * pressed after a successful bind.
     */
    public final void showBindSuccessDialog() {
        DialogUtil.showConfirmDialog(this, getString(R.string.tip), getString(R.string.bind_mobile_success_tip), new DialogOnListener() {
            @Override
            public void onCancel() {
                CodeInputActivity.this.finish();
            }

            @Override
            public void onConfirm() {
                CodeInputActivity.this.finish();
            }
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void init() {
        StatusBarUtil.setToolbarStatusBarAlt(this);
        setToolBarBackground(getResources().getColor(R.color.app_bar_bg));
        initBeePlanetStatus();
        // The countdown starts on entry because the screen is opened after a code has already been
        // sent.
        mViewModel.startSmsCountdown();

        String account = getIntent().getStringExtra("AccountName");
        String countryCode = getIntent().getStringExtra("CountryCode");
        String countryRegion = getIntent().getStringExtra("CountryRegion");
        countrySimple = getIntent().getStringExtra("COUNTRY_SIMPLE");
        resetPasswordType = getIntent().getIntExtra("reset_password_type", 0);
        // account must be non-null. An "@" in it selects the email wording, and anything else
        // selects the phone wording.
        String codeAlreadySend = String.format(Locale.getDefault(), getString(R.string.code_already_send), getString(account.contains("@") ? R.string.email : R.string.phone));
        String codeResend = getString(R.string.code_resend);
        final int accountType = getIntent().getIntExtra("ACCOUNT_TYPE", 0);
        binding.tvCodeDes.setMovementMethod(LinkMovementMethod.getInstance());
        String tipStr = account + "  " + codeResend;

        // This clickable version is built once and reused whenever the countdown reaches 0. It
        // uses the brand color only when versionCode is 1.
        SpannableStringBuilder spannableStringBuilder = PartClickUtil.buildClickableText(codeAlreadySend,
                "",
                tipStr
                , Constants.versionCode == 1 ? getResources().getColor(R.color.color_brand) : getResources().getColor(R.color.titleColor)
                , v -> {
                    onResendCodeClick(accountType, account, countryCode, countryRegion, v);
                }
        );


        binding.tvCodeDes.setText(spannableStringBuilder);

        // While the countdown runs the resend text shows the remaining seconds and is not clickable
        mViewModel.getCountdownLiveData().observe(this, s -> {
            if (s == 0) {
                binding.tvCodeDes.setText(spannableStringBuilder);
            } else {
                String transFormtipStr = account + "  " + codeResend + "(" + s + getString(R.string.second_time_unit) + ")";
                SpannableStringBuilder transFormspannableStringBuilder = PartClickUtil.buildClickableText(codeAlreadySend,
                        "",
                        transFormtipStr
                        , Constants.versionCode == 1 ? getResources().getColor(R.color.color_brand) : getResources().getColor(R.color.titleColor)
                        , null
                );
                binding.tvCodeDes.setText(transFormspannableStringBuilder);

            }
        });

        // The code result closes the loading dialog and shows the error text of a resend on this
        // screen.
        mViewModel.getCodeLiveData().observe(this, this::onRequestFinished);

        binding.codeView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String rs) {
                // The complete code is stored before dispatch because the registration path needs
                // it again after the busy LiveData fires. Only registration shows a loading dialog
                // here.
                code = rs;
                if (accountType == ActionType.LOGIN.getType()) {
                    mViewModel.loginWithCode(account, countryCode, rs);
                } else if (ActionType.BIND_MOBILE.getType() == accountType) {
                    mViewModel.verifyCode(account, countryCode, rs);
                } else {
                    showLoadingDialog();
                    mViewModel.registerAccount(account, countryCode, rs, countryRegion, accountType);
                }
            }

            @Override
            public void onInput() {

            }
        });

        mViewModel.getUserLiveData().observe(this, this::onLoginSuccess);
        mViewModel.getErrorLiveData().observe(this, this::onBindResult);
        // A true value opens password entry with the stored code and all extras. A false value
        // only closes the loading dialog.
        mViewModel.getBusyLiveData().observe(this, b -> navigateToInputPassword(countryCode, accountType, account, b));


        if (Constants.versionCode == 17) {
            setBackColor(ContextCompat.getColor(this, com.solvivik.tuya.R.color.main_theme_color));
        }

        // The back arrow asks for confirmation, and onBackPressed runs only if the user confirms.
        binding.toolBar.backIcon.setOnClickListener(v -> {
            showInterruptDialog(v);
        });
    }

    private void showInterruptDialog(View v) {
        DialogUtil.showConfirmDialogCustomButtons(
                v.getContext(),
                null,
                getString(R.string.interrupt_login),
                getString(R.string.cancel),
                getString(R.string.confirm), new DialogOnListener() {
                    @Override
                    public void onConfirm() {

                        CodeInputActivity.this.onBackPressed();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void onRequestFinished(String rs) {
        stopDialogLoading();
        if (resending && rs != null && !rs.equals("success")) {
            showToast(rs);
        }
        resending = false;
    }

    private void onResendCodeClick(int accountType, String account, String countryCode, String countryRegion, View v) {
        submitCode(accountType, account, countryCode, countryRegion);
    }

    private void onBindResult(String result) {
        if ("success".equals(result)) {
            showBindSuccessDialog();
        }
    }

    /**
     * The dialog is closed for both values, so a false result leaves the user on this screen to
     * try again.
     */
    private void navigateToInputPassword(String countryCode, int accountType, String account, Boolean b) {
        stopDialogLoading();
        if (b) {
                ARouter.getInstance()
                        .build("/user/inputPassword")
                        .withString("CountryCode", countryCode)
                        .withInt("ACCOUNT_TYPE", accountType)
                        .withString("code", code)
                        .withString("AccountName", account)
                        .withInt("reset_password_type", resetPasswordType)
                        .withString("COUNTRY_SIMPLE", countrySimple)
                        .navigation(CodeInputActivity.this);
        }
    }

    private void onLoginSuccess(User user) {
        // A null user is ignored. Otherwise countrySimple is saved under CountryRegion and
        // TuyaWrapper is notified, then home is opened before every activity in AppManager is
        // finished.
        if (user != null) {
            SharedPreferenceUtil.getInstance().put("CountryRegion", countrySimple);
            TuyaWrapper.onLogin();
            NavigationUtil.navigateToHome(mViewModel.getTuyaUser());
            AppManager.getInstance().finishAllActivities();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested on every resume, before KeyBoardUtils.showKeyboard is called with the code
        // view.
        binding.codeView.requestFocus();
        KeyBoardUtils.showKeyboard(this, binding.codeView);
    }
}
