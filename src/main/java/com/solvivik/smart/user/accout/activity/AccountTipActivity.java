/*
 * Shows the current mobile number, and on a button tap opens the verification code screen to
 * change it.
 */
package com.solvivik.smart.user.accout.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAccountTipBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.accout.viewmodel.ChangeAccountViewModel;

public class AccountTipActivity extends BaseActivity<ActivityAccountTipBinding, ChangeAccountViewModel> {
    @Override
    public ActivityAccountTipBinding getBinding(LayoutInflater inflater) {
        return ActivityAccountTipBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.phone);
    }

    /**
     * The phone field is filled from the view model's custom user; the button is the only
     * interaction.
     */
    @Override
    public void init() {
        binding.etPhone.setText(mViewModel.getCustomUser().getMobile());
        binding.btnLogin.setOnClickListener(this::onChangePhoneClick);
    }

    /**
     * Opens the code screen with the bind-mobile action type under ACCOUNT_TYPE.
     */
    private void onChangePhoneClick(View view) {
        startActivity(new Intent(this, ChangeAccountGetCodeActivity.class).putExtra("ACCOUNT_TYPE", ActionType.BIND_MOBILE.getType()));
    }
}
