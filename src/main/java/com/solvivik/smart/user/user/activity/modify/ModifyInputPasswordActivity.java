/*
 * Takes a new password after code verification and submits it. The country code, account name,
 * code and account type arrive as intent extras from the code input screen. The account type
 * decides whether a confirm field appears and whether submission resets the password or registers
 * a user. Both text fields run validatePassword, which enables the button and stores the password.
 * Three observers on the view model handle the user result, an already-existing account, and
 * hiding the button's loading state.
 */
package com.solvivik.smart.user.user.activity.modify;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tuya.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityModifyPasswordInputBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/user/modifyInputPassword")
public class ModifyInputPasswordActivity extends BaseActivity<ActivityModifyPasswordInputBinding, LoginViewModel> {

    // Requires at least one letter
    public final Pattern passwordPattern = Pattern.compile(".*[a-zA-Z].*[0-9]|.*[a-zA-Z]");
    /**
     * Last input that got past the length check in validatePassword, from whichever field changed;
     * onSubmitClick sends it.
     */
    public String password;
    public int accountType;

    @Override
    public void init() {
        setToolBarBackground(getResources().getColor(R.color.app_bar_bg));
        StatusBarUtil.setToolbarStatusBarAlt(this);

        Intent intent = getIntent();
        String countryCode = intent.getStringExtra("CountryCode");
        String accountName = intent.getStringExtra("AccountName");
        String verificationCode = intent.getStringExtra("code");
        // Defaults to 0 when the extra is missing.
        accountType = intent.getIntExtra("ACCOUNT_TYPE", 0);

        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            binding.etConfirmPwd.setVisibility(View.VISIBLE);
        } else {
            binding.etPwd.setHintText(getString(R.string.password));
        }

        binding.etPwd.setOnTextChange(this::validatePassword);
        binding.etConfirmPwd.setOnTextChange(this::validatePassword);

        binding.btnConfirm.setOnClickListener(v -> onSubmitClick(accountName, countryCode, verificationCode, v));

        mViewModel.getUserLiveData().observe(this, this::onUserResult);
        // Two observers share the code LiveData: this one reacts only to "IS_EXISTS", and the next
        // clears the button's loading state for any result.
        mViewModel.getCodeLiveData().observe(this, result -> onAccountCheckResult(accountName, result));
        mViewModel.getCodeLiveData().observe(this, this::hideLoadingOnResult);
    }

    private void onSubmitClick(String accountName, String countryCode, String verificationCode, View v) {
        binding.btnConfirm.showLoading();
        // MODIFY_PASSWORD resets the password with the saved country code; every other type,
        // including RESET_PASSWORD, registers a new user with the code.
        if (accountType == ActionType.MODIFY_PASSWORD.getType()) {
            mViewModel.resetPassword(accountName, countryCode, verificationCode, password, AppUtil.getSavedCountryCode(), 0, this);
        } else {
            mViewModel.registerUser(accountName, countryCode, verificationCode, password);
        }
    }

    private void onAccountCheckResult(String accountName, String result) {
        // On "IS_EXISTS", confirming opens the login screen with the account name passed along;
        // cancelling just closes the dialog.
        if (result.equals("IS_EXISTS")) {
            DialogUtil.showConfirmDialog(this, getString(R.string.tip), getString(R.string.account_is_exit), new DialogOnListener() {
                @Override
                public void onConfirm() {
                    ARouter.getInstance()
                            .build("/setting/login")
                            .withString("AccountName", accountName)
                            .navigation();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    private void hideLoadingOnResult(String result) {
        binding.btnConfirm.hideLoading();
    }

    public final void validatePassword(String input) {
        // Inputs shorter than 6 or longer than 20 characters disable the button and return here,
        // leaving the stored password as it was.
        if (input.length() < 6 || input.length() > 20) {
            binding.btnConfirm.setEnabled(false);
            return;
        }

        Matcher matcher = passwordPattern.matcher(input);
        // Trimmed length is checked again, so "  abc1  " (8 characters, 4 after trimming) fails
        // here even though it passed the raw length check above.
        boolean isValid = input.trim().length() >= 6 && input.trim().length() <= 20 && matcher.find();

        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            // For RESET_PASSWORD, the confirm field must also match the main field.
            binding.btnConfirm.setEnabled(isValid && binding.etConfirmPwd.getText().equals(binding.etPwd.getText()));
        } else {
            binding.btnConfirm.setEnabled(isValid);
        }

        password = input;
    }

    public final void onUserResult(User user) {
        binding.btnConfirm.hideLoading();
        if (user == null) {
            binding.btnConfirm.hideLoading();
        } else {
            Intent intent = new Intent();
            // On success, the main activity is opened by class name and then the user's info is
            // saved.
            intent.setClassName(getPackageName(), "com.solvivik.sq_home.activity.MainActivity");
            startActivity(intent);
            NavigationUtil.saveUserInfo(user);
        }
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ActivityModifyPasswordInputBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityModifyPasswordInputBinding.inflate(layoutInflater);
    }
}
