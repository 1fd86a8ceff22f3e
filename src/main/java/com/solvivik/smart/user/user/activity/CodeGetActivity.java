/*
 * Asks the user to request a reset-password verification code for the account passed in the
 * intent. A tap starts the button's loading state and calls sendVerifyCode. The code LiveData
 * observer stops the loading state. On the exact string "success" it opens CodeInputActivity with
 * the account, country code and reset type 1, then finishes. Any other result is shown as a toast.
 */
package com.solvivik.smart.user.user.activity;

import android.content.Intent;
import android.view.LayoutInflater;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityGetCodeBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

public class CodeGetActivity extends BaseActivity<ActivityGetCodeBinding, LoginViewModel> {

    @Override
    public String getToolBarTitle() {
        return "";
    }

    @Override
    public ActivityGetCodeBinding getBinding(LayoutInflater inflater) {
        return ActivityGetCodeBinding.inflate(inflater);
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBarAlt(this);
        String account = getIntent().getStringExtra("AccountName");
        String countryCode = getIntent().getStringExtra("CountryCode");
        // Both AccountName and CountryCode extras are required, because they are dereferenced here
        // without a null check.
        if (account.startsWith(countryCode)) {
            account = account.substring(countryCode.length());
        }
        // This effectively final copy exists because account may be reassigned above, and the
        // lambdas below can only capture effectively final locals.
        String str = account;
        // An account containing "@" is labelled as email and shown unchanged. Any other account is
        // labelled as phone and shown as countryCode, a hyphen, then the account, for example
        // "86-13800000000".
        binding.tvDes.setText(String.format(getString(R.string.click_to_get_the_verification_code_which_will_be_sent_to_your_mobile_phone), getString(account.contains("@") ? R.string.email : R.string.phone), account.contains("@") ? account : countryCode + "-" + account));
        binding.btnLogin.setOnClickListener(v -> {
            binding.btnLogin.showLoading();
            // The region code is read from the current user's domain, so a logged-in user must
            // already exist when the button is tapped.
            mViewModel.sendVerifyCode(str, countryCode, ActionType.RESET_PASSWORD.getType(), TuyaHomeSdk.getUserInstance().getUser().getDomain().getRegionCode());
        });
        mViewModel.getCodeLiveData().observe(this, rs -> {
            binding.btnLogin.hideLoading();
            if (rs != null && rs.equals("success")) {
                startActivity(new Intent(CodeGetActivity.this, CodeInputActivity.class)
                        .putExtra("AccountName", str)
                        .putExtra("ACCOUNT_TYPE", ActionType.RESET_PASSWORD.getType())
                        .putExtra("reset_password_type", 1)
                        .putExtra("CountryCode", countryCode));
                finish();
            } else {
                ToastUtil.showMessageToast(CodeGetActivity.this, rs);
            }
        });
    }
}
