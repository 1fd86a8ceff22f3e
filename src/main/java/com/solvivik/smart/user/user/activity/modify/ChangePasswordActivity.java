/*
 * Lets a signed-in user request a verification code for changing their password. init fills the
 * tip with the account email, observes the view model's code result and wires the send button. A
 * click sends a MODIFY_PASSWORD code to the email. A "success" result opens the code input screen,
 * and any other text is shown as a toast.
 */
package com.solvivik.smart.user.user.activity.modify;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tuya.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityChangePasswordBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.StatusBarUtil;

@Route(path = "/user/change_password")
public class ChangePasswordActivity extends BaseActivity<ActivityChangePasswordBinding, LoginViewModel> implements View.OnClickListener {
    @Override
    @SuppressLint({"SetTextI18n", "StringFormatMatches"})
    public void init() {
        StatusBarUtil.setToolbarStatusBarColor(this, R.color.white);
        setToolBarBackground(getResources().getColor(R.color.white));
        User user = mViewModel.getTuyaUser();

        // Without a user, the observer and the click listener are never attached, so the send
        // button does nothing.
        if (user == null) {
            return;
        }
        binding.tvCheckTip.setText(String.format(getString(R.string.account_code_content), user.getEmail()));
        mViewModel.getCodeLiveData().observe(this, this::onCodeSendResult);
        binding.codeBtn.setOnClickListener(this);
    }

    private void onCodeSendResult(String result) {
        stopDialogLoading();
        // A null value is ignored; any non-null result other than the literal "success" is treated
        // as a message to display.
        if (result != null) {
            stopDialogLoading();
            if (!result.equals("success")) {
                showToast(result);
            } else {
                ARouter.getInstance()
                        .build("/user/modifyCodeInput")
                        .navigation();
            }
        }
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ActivityChangePasswordBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityChangePasswordBinding.inflate(layoutInflater);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.codeBtn) {
            User user = mViewModel.getTuyaUser();
            // Sends the email, the phone code, the MODIFY_PASSWORD type and the region code taken
            // from the user's domain.
            mViewModel.sendVerifyCode(user.getEmail(),
                    user.getPhoneCode(),
                    ActionType.MODIFY_PASSWORD.getType(),
                    user.getDomain().getRegionCode());
        }
    }

}
