/*
 * Gates and submits a password change. Each text-change callback re-checks both fields, so the
 * done button is enabled only while both hold at least six characters. The click hands both texts
 * to the view model, and the screen closes once the view model's password-changed LiveData emits.
 */
package com.solvivik.smart.user.user.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityModifyPasswordBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.user.viewmodel.ModifyPasswordViewModel;

public class ModifyPasswordActivity extends BaseActivity<ActivityModifyPasswordBinding, ModifyPasswordViewModel> {


    /**
     * 第一个密码改变
     */
    private void onFirstPasswordChanged(String s) {
        // Reads the other field directly because each callback only receives its own text; for
        // example, 6 characters here and 5 in the new-password field keeps the button disabled.
        binding.btnDone.setEnabled(s.length() >= 6 && binding.etNewPassword.getText().length() >= 6);
    }

    /**
     * 第二个密码改变
     */
    private void onSecondPasswordChanged(String s) {
        binding.btnDone.setEnabled(s.length() >= 6 && binding.etPassword.getText().length() >= 6);
    }


    /**
     * 提交按钮点击
     */
    private void onSubmitClick(View v) {
        mViewModel.updatePassword(binding.etPassword.getText(), binding.etNewPassword.getText());
    }


    /**
     * 修改成功
     */
    private void onModifySuccess(Boolean isSuccess) {
        // The emitted flag is not inspected, so any emission, true or false, closes the screen.
        finish();
    }

    @Override
    public ActivityModifyPasswordBinding getBinding(LayoutInflater inflater) {
        return ActivityModifyPasswordBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.modify_pwd);
    }


    @Override
    public void init() {
        // Starts disabled because no text-change callback has run yet for the initially empty
        // fields.
        binding.btnDone.setEnabled(false);
        //监听第一个输入内容改变
        binding.etPassword.setOnTextChange(this::onFirstPasswordChanged);
        //监听第二个输入内容改变
        binding.etNewPassword.setOnTextChange(this::onSecondPasswordChanged);
        //监听提交按钮点击
        binding.btnDone.setOnClickListener(this::onSubmitClick);

        mViewModel.getPasswordChanged().observe(this, this::onModifySuccess);
    }
}
