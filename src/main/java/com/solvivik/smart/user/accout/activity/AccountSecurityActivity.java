/*
 * Shows the account's phone, email, country and WeChat link state, and routes to the phone,
 * password and account deletion screens. loadAccountInfo fills the fields from the Tuya SDK user,
 * starts loading social data and the country list, and subscribes to three AccountViewModel
 * LiveData streams. Tapping the WeChat row starts a WeChat bind authorization, or offers to unbind
 * when the loaded social record is a WeChat one. The unbind result comes back through the
 * bind-result LiveData. WXAuthManager registration in loadAccountInfo is undone in onDestroy, and
 * onNewIntent reloads the social data.
 */
package com.solvivik.smart.user.accout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.example.evteria.smart.utils.Constant;
import com.example.common.manager.WXAuthManager;
import com.example.common.widget.DlgClickListener;
import com.example.common.widget.DlgSameLevelBtn;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAccountSecurityBinding;
import com.solvivik.smart.base.BaseActivity;
import com.example.setting.bean.CountryBean;
import com.solvivik.smart.upush.helper.PushHelper;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.accout.viewmodel.AccountViewModel;
import com.example.setting.bean.SocialBean;
import com.solvivik.smart.utils.ToastUtil;

import java.util.List;

public class AccountSecurityActivity extends BaseActivity<ActivityAccountSecurityBinding, AccountViewModel> implements View.OnClickListener {
    /**
     * Created on first use by showUnbindWechatDialog and reused afterwards.
     */
    public DlgSameLevelBtn unbindDialog = null;
    /**
     * Phone code of the Tuya user, passed to the password screen as CountryCode.
     */
    public String countryCode;

    public final void loadAccountInfo() {
        mViewModel.loadSocialData();
        User userInfo = TuyaHomeSdk.getUserInstance().getUser();
        if (userInfo != null) {
            binding.tvPhone.setText(userInfo.getUsername());
            countryCode = userInfo.getPhoneCode();
            // Shows the email if it is non-empty, otherwise the username when it contains @,
            // otherwise the not-bound text.
            binding.tvEmail.setText(userInfo.getEmail() != null && userInfo.getEmail().length() >= 1 ? userInfo.getEmail() : userInfo.getUsername().contains("@") ? userInfo.getUsername() : getString(R.string.not_bind));
        }
        mViewModel.loadCountryList(this);

        // The country name shown is the first list entry whose phone code equals the user's.
        mViewModel.getCountryListLiveData().observe(this, (countryBean) -> applyCountryName(userInfo, countryBean));
        mViewModel.getSocialLiveData().observe(this, socialBean -> showWechatNickname(socialBean));
        mViewModel.getBindResultLiveData().observe(this, result -> postUnbindResult(result));

        WXAuthManager.Companion.getInstance().register(this);
    }

    private void applyCountryName(User userInfo, List<CountryBean> countryBean) {
        for (CountryBean bean : countryBean) {
            if (userInfo.getPhoneCode().equals(bean.getPhoneCode())) {
                binding.tvCountry.setText(bean.getCountryName());
                break;
            }
        }
    }

    private void showWechatNickname(SocialBean socialBean) {
        if (socialBean != null) {
            binding.tvWechatNickname.setText(socialBean.getNickName());
        }
    }

    /**
     * The result is posted to the view's message queue, so the UI work in onUnbindResult runs on
     * the main thread.
     */
    private void postUnbindResult(Boolean result) {
        binding.tvWechatNickname.post(() -> onUnbindResult(result));
    }

    /**
     * On success the nickname is cleared and the social LiveData is set to null, so the next
     * WeChat row tap starts a bind instead of another unbind.
     */
    private void onUnbindResult(Boolean result) {
        stopDialogLoading();
        if (result) {
            binding.tvWechatNickname.setText("");
            ToastUtil.showMessageToast(this, getString(R.string.unbind_success));
            mViewModel.getSocialLiveData().postValue(null);
        } else {
            ToastUtil.showMessageToast(this, getString(R.string.unbind_failure));
        }
    }

    /**
     * Confirming dismisses the dialog, shows loading and passes the current social record's id to
     * bindSocial. Loading is stopped in onUnbindResult when the result arrives.
     */
    public final void showUnbindWechatDialog() {
        if (unbindDialog == null) {
            unbindDialog = new DlgSameLevelBtn(this);
            unbindDialog.setTitle(R.string.unbind_wechat);
            unbindDialog.setContentResource(R.string.unbind_wechat_content);
            unbindDialog.setCancelText(getString(R.string.cancel));
            unbindDialog.setConfirmText(getString(R.string.unbind_wechat));
            unbindDialog.setClickListener(new DlgClickListener() {
                @Override
                public void clickCancel() {
                    unbindDialog.dismiss();
                }

                @Override
                public void clickConfirm() {
                    unbindDialog.dismiss();
                    showLoadingDialog();
                    SocialBean socialBean = mViewModel.getSocialLiveData().getValue();
                    if (socialBean != null) {
                        String id = socialBean.getId();
                        mViewModel.bindSocial(id);
                    }
                }
            });
        }
        unbindDialog.show();
    }

    @Override
    public ActivityAccountSecurityBinding getBinding(LayoutInflater inflater) {
        return ActivityAccountSecurityBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.account_and_security);
    }

    /**
     * Records an analytics event, wires the email, delete, location and WeChat rows, then loads
     * the account data.
     */
    @Override
    public void init() {
        PushHelper.getInstance().trackActionEvent("Me", "edit_profile");
        binding.rlEmail.setOnClickListener(this);
        binding.rlDeleteAccount.setOnClickListener(this);
        binding.rlAccountLocation.setOnClickListener(this);
        binding.rlWechat.setOnClickListener(this);
        loadAccountInfo();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_profile_phone) {
            startActivity(new Intent(this, AccountTipActivity.class).putExtra("ACCOUNT_TYPE", ActionType.BIND_MOBILE.getType()));
        } else if (v.getId() == R.id.rl_email || v.getId() == R.id.rl_account_location) {
            // these rows have no action
        } else if (v.getId() == R.id.rl_modify_pwd) {
            // The password screen is opened by class name, with the phone text, the country code
            // and a reset flag as extras.
            PushHelper.getInstance().trackActionEvent("Me", "settings_password");
            Bundle bundle = new Bundle();
            bundle.putString("AccountName", binding.tvPhone.getText().toString());
            bundle.putString("CountryCode", countryCode);
            bundle.putBoolean("reset_pwd", true);
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), "com.example.setting.view.ForgetPwdActivity");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_delete_account) {
            startActivity(new Intent(this, DeleteAccountActivity.class));
        } else if (v.getId() == R.id.rl_wechat) {
            // Unbinding is offered only when the social record's source, lowercased, equals the
            // WeChat open key. A null record or source starts a bind authorization instead.
            SocialBean socialBean = mViewModel.getSocialLiveData().getValue();
            if (socialBean != null && socialBean.getSource() != null && Constant.AUTH.wechatOpenKey.equals(socialBean.getSource().toLowerCase())) {
                showUnbindWechatDialog();
            } else {
                WXAuthManager.Companion.getInstance().sendAuthRequest(WXAuthManager.Companion.getAUTH_TYPE_BIND());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WXAuthManager.Companion.getInstance().unregister(this);
    }

    /**
     * Reloads the social data when a new intent arrives, so the WeChat row shows the current link
     * state.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mViewModel.loadSocialData();
    }
}
