/*
 * Collects a new phone number and verification code and submits them to update the account's
 * phone. Get Code sends a code to the typed number, using the signed-in user's phone code and
 * region. Each send result starts a countdown whose ticks relabel that button until it reaches
 * zero. Tapping Done checks both fields for emptiness and calls updatePhone2 with the number and the
 * code typed. A true update result closes the screen, and any other message is toasted.
 */
package com.solvivik.smart.user.accout.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;

import com.tuya.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityInputNewaccountBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.accout.viewmodel.ChangeAccountViewModel;

public class InputNewAccountActivity extends BaseActivity<ActivityInputNewaccountBinding, ChangeAccountViewModel> {


    @Override
    public String getToolBarTitle() {
        return null;
    }

    /**
     * These emptiness checks guard the call even when the text listeners have already gated Done
     * by length.
     */
    private void updateUser(User tuyaUser)
    {
        if (TextUtils.isEmpty(binding.etNewPhone.getText())){
            showToast(getString(R.string.please_input_new_phone_number));
            return;
        }
        if (TextUtils.isEmpty(binding.etCode.getText())){
            showToast(getString(R.string.input_code));
            return;
        }
        mViewModel.updatePhone2(binding.etNewPhone.getText(),binding.etCode.getText());
    }

    @Override
    public void init() {
        binding.tvPhone.setText(getIntent().getStringExtra("title"));
        User tuyaUser=mViewModel.getTuyaUser();
        // Without a signed-in user, no click or text handlers are attached, so only the title is
        // filled in.
        if (tuyaUser==null)
        {
            return;
        }
        binding.btnDone.setEnabled(false);
        binding.btnDone.setOnClickListener(view->updateUser(tuyaUser));
        binding.etNewPhone.setOnTextChange(s -> {
            if (!(s.length()>=11))
            {
                binding.btnDone.setEnabled(false);
            }
            else {
                binding.btnDone.setEnabled(true);

            }
        });
        binding.tvGetCode.setOnClickListener(view->{
            if (TextUtils.isEmpty(binding.etNewPhone.getText())){
                showToast(getResources().getString(R.string.please_input_new_phone_number));
                return;
            }
            mViewModel.sendVerifyCode(binding.etNewPhone.getText(),tuyaUser.getPhoneCode(), ActionType.UPDATE_EMAIL.getType(),tuyaUser.getDomain().getRegionCode());
        });

        mViewModel.getErrorLiveData().observe(this,msg->{
            // A null message or the literal "success" counts as nothing to report.
            if (msg==null||msg.equals("success")){
                return;
            }else{
                showToast(msg);
            }
        });
        mViewModel.getPhoneUpdateSuccess().observe(this, res->{
            if (res){
                //更新用户成功
                finish();
            }
        });

        // Any send result, whatever its value, starts the countdown; an error's text is shown.
        mViewModel.getCodeLiveData().observe(this,res->{
            mViewModel.startSmsCountdown();
            if (res!=null&&!res.equals("success")){
                showToast(res);
            }
        });

        // This listener checks both fields, so Done reflects the pair whichever field changed
        // last; for example, an 11-character number with a 3-character code keeps Done disabled.
        binding.etCode.setOnTextChange(str->{
            if (!(str.length()>=4&&binding.etNewPhone.getText().length()>=11))
            {
                binding.btnDone.setEnabled(false);
            }
            else {
                binding.btnDone.setEnabled(true);
            }
        });

        binding.etNewPhone.setOnTextChange(str->{
            if (!(str.length()>=11&&binding.etCode.getText().length()>=4))
            {
                binding.btnDone.setEnabled(false);
            }
            else {
                binding.btnDone.setEnabled(true);
            }
        });


        /**
         * 验证码倒计时显示
         */
        mViewModel.getCountdownLiveData().observe(this,res->{
            // Zero ends the countdown and restores the resend label; other values show as seconds,
            // so 45 becomes "45s".
            if (res==0){
                binding.tvGetCode.setText(R.string.code_resend);
            }else{
                binding.tvGetCode.setText(res+"s");
            }
        });
    }

    @Override
    public ActivityInputNewaccountBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityInputNewaccountBinding.inflate(layoutInflater);
    }
}
