/*
 * Collects the verification code sent for a password change and passes it to the next step. init
 * starts the SMS countdown and shows a message with the user's display name and a resend link.
 * While the view model's countdown LiveData is above zero, that link is replaced by a
 * non-clickable countdown. Resending goes through submitCode, which restarts the countdown and
 * asks the view model for a new code; its result only clears the loading dialog and toasts errors.
 * Once all digits are entered, the code is routed by action: login, phone verification, or the
 * password input screen.
 */
package com.solvivik.smart.user.user.activity.modify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityModifyCodeInputBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.StatusBarUtil;

@Route(path = "/user/modifyCodeInput")
public class ModifyCodeInputActivity extends BaseActivity<ActivityModifyCodeInputBinding, LoginViewModel> {

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        setToolBarBackground(getResources().getColor(R.color.app_bar_bg));
        StatusBarUtil.setToolbarStatusBarAlt(this);

        // The countdown starts before the user check, so it runs even when init returns early with
        // no user.
        mViewModel.startSmsCountdown();
        User tuyaUser = mViewModel.getTuyaUser();
        if (tuyaUser == null) {
            return;
        }
        String username = AppUtil.getDisplayUsername(tuyaUser);
        String countryCode = tuyaUser.getPhoneCode();
        String regionCode = tuyaUser.getDomain().getRegionCode();

        String codeSentText = getString(R.string.code_already_send);
        String countdownText = getString(R.string.code_resend);
        // action is fixed to MODIFY_PASSWORD here; it drives both the resend request and the
        // branch taken in onComplete.
        int action = ActionType.MODIFY_PASSWORD.getType();

        binding.tvCodeDes.setMovementMethod(LinkMovementMethod.getInstance());

        // The resend part of the text is clickable and requests a new code
        SpannableStringBuilder defaultSpan = PartClickUtil.buildClickableText(
                codeSentText + username,
                "",
                "  " + countdownText,
                getResources().getColor(R.color.titleColor),
                v -> onResendClick(action, username, countryCode, regionCode, v)
        );
        // defaultSpan is kept as the clickable version that updateCountdownText restores when the
        // countdown reaches zero.
        binding.tvCodeDes.setText(defaultSpan);

        mViewModel.getCountdownLiveData().observe(
                this,
                seconds -> updateCountdownText(defaultSpan, codeSentText, username, countdownText, seconds)
        );

        mViewModel.getCodeLiveData().observe(this, this::onRequestResult);

        binding.codeView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onComplete(String code) {
                // With action set to MODIFY_PASSWORD, neither the LOGIN nor the BIND_MOBILE branch
                // matches, so the finished code is passed on through the router with the country
                // code, the action type and the account name.
                if (action == ActionType.LOGIN.getType()) {
                    mViewModel.loginWithPassword(
                            username,
                            countryCode,
                            null,
                            code,
                            AppUtil.getSavedCountryCode(),
                            ModifyCodeInputActivity.this
                    );
                } else if (action == ActionType.BIND_MOBILE.getType()) {
                    mViewModel.verifyCode(username, countryCode, code);
                } else {
                    ARouter.getInstance()
                            .build("/user/modifyInputPassword")
                            .withString("CountryCode", countryCode)
                            .withInt("ACCOUNT_TYPE", action)
                            .withString("code", code)
                            .withString("AccountName", username)
                            .navigation(ModifyCodeInputActivity.this);
                }
            }
        });

        // The user LiveData completes a login, and the error LiveData carries the
        // bind-verification result; each handler reacts only to its own success value.
        mViewModel.getUserLiveData().observe(this, this::onLoginSuccess);
        mViewModel.getErrorLiveData().observe(this, this::onVerifySuccess);
    }

    private void onResendClick(int action, String username, String countryCode, String regionCode, View v) {
        submitCode(action, username, countryCode, regionCode);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ActivityModifyCodeInputBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityModifyCodeInputBinding.inflate(layoutInflater);
    }

    /**
     * Rebuilds the message on every tick. 0 restores the clickable base span; any other value
     * shows a span with no click handler, so the resend link cannot be used while the countdown
     * runs. For 42, the tail reads two spaces, the resend text, then "(42" plus the second-unit
     * string and ")".
     */
    private void updateCountdownText(
            SpannableStringBuilder base,
            String codeSentText,
            String username,
            String countdownText,
            Integer seconds
    ) {
        if (seconds == 0) {
            binding.tvCodeDes.setText(base);
        } else {
            SpannableStringBuilder countdownSpan = PartClickUtil.buildClickableText(
                    codeSentText + username,
                    "",
                    "  " + countdownText + "(" + seconds + getString(R.string.second_time_unit) + ")",
                    getResources().getColor(R.color.titleColor),
                    null
            );
            binding.tvCodeDes.setText(countdownSpan);
        }
    }

    /**
     * Any result clears the loading dialog; null and "success" stay silent, and other strings are
     * shown as error text.
     */
    private void onRequestResult(String result) {
        stopDialogLoading();
        if (result != null && !result.equals("success")) {
            showToast(result);
        }
    }

    /**
     * A non-null user means login succeeded: the whole activity stack is closed, the wrapper is
     * told about the login, and the screen registered for the "home" intent action is started.
     */
    private void onLoginSuccess(User user) {
        if (user != null) {
            AppManager.getInstance().finishAllActivities();
            TuyaWrapper.onLogin();
            Intent intent = new Intent();
            intent.setAction("home");
            startActivity(intent);
        }
    }

    private void onVerifySuccess(String result) {
        if ("success".equals(result)) {
            showBindSuccessDialog();
        }
    }

    /**
     * Both confirm and cancel close this screen, so the dialog only acknowledges the bind.
     */
    public final void showBindSuccessDialog() {
        DialogUtil.showConfirmDialog(this, getString(R.string.tip), getString(R.string.bind_mobile_success_tip), new DialogOnListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Restarts the countdown before the request, so the resend link turns non-clickable at once.
     * BIND_MOBILE asks for a phone code; other actions send a verify code that includes the region
     * code.
     */
    public final void submitCode(int action, String username, String countryCode, String regionCode) {
        mViewModel.startSmsCountdown();
        showLoadingDialog();
        if (action == ActionType.BIND_MOBILE.getType()) {
            mViewModel.sendPhoneCode(username, countryCode);
        } else {
            mViewModel.sendVerifyCode(username, countryCode, action, regionCode);
        }
    }
}
