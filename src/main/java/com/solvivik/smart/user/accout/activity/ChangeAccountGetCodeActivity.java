/*
 * Asks the signed-in user to confirm their current password before the account phone number is
 * changed. The account's display name is shown and is also used as the login name. A password
 * login then runs through the view model with the user's phone code and the saved country code.
 * When the login signs the user in, the new-account screen opens with that display name as its
 * title, and this screen finishes so Back does not return to it.
 */
package com.solvivik.smart.user.accout.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.lifecycle.Observer;

import com.tuya.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityChangeAccountGetCodeBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.accout.viewmodel.ChangeAccountViewModel;
import com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity;
import com.solvivik.smart.utils.AppUtil;

public class ChangeAccountGetCodeActivity extends BaseActivity<ActivityChangeAccountGetCodeBinding, ChangeAccountViewModel> {
    @Override
    public String getToolBarTitle() {
        return getString(R.string.change_mobile_phone_number);
    }

    @Override
    public void init() {
        this.getIntent().getIntExtra(Constant.typeKey,0);
        User user=mViewModel.getTuyaUser();
        if (user!=null){
            binding.tvPhone.setText(AppUtil.getDisplayUsername(user));
        }
        // Next is enabled only while the password has at least six characters; shorter input keeps
        // it disabled.
        binding.etPassword.setOnTextChange(str->{
            binding.btnNext.setEnabled(str.length()>=6);
        });
        binding.tvForgetPassword.setOnClickListener(view->{
            startActivity(new Intent(this, RegisterAndCodeLoginActivity.class).putExtra("ACCOUNT_TYPE",ActionType.RESET_PASSWORD.getType()));
        });
        binding.btnNext.setOnClickListener(view->{
            if (TextUtils.isEmpty(binding.etPassword.getText())){
                showToast(R.string.input_password);
                return;
            }
            // Loading is shown and the button is disabled so a second tap cannot start another
            // login while one is pending; the result observer undoes both.
            binding.btnNext.showLoading();
            binding.btnNext.setEnabled(false);
            mViewModel.loginWithPassword(binding.tvPhone.getText().toString(),user.getPhoneCode(),binding.etPassword.getText(),null, AppUtil.getSavedCountryCode(),this);
        });
        // A signed-in user passes the check and opens the next screen; a failed login (null, its
        // error already shown) stays here. The button is restored either way.
        mViewModel.getUserLiveData().observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                binding.btnNext.setEnabled(true);
                binding.btnNext.hideLoading();
                if (user == null) return;
                startActivity(new Intent(ChangeAccountGetCodeActivity.this,InputNewAccountActivity.class).putExtra("title",binding.tvPhone.getText().toString()));
                finish();
            }
        });
    }

    @Override
    public ActivityChangeAccountGetCodeBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityChangeAccountGetCodeBinding.inflate(layoutInflater);
    }

}
