/*
 * First step of password login: it receives the backend profile looked up by account and refuses
 * accounts whose status is "1" with a disabled-account toast and a null user. Otherwise it sends
 * the Tuya login through the view model's userRequestApi. The profile, which may be null, is
 * handed to AccountLoginUserCallback so that class can decide whether to upload a new profile.
 */
package com.solvivik.smart.user.user.viewmodel;

import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class AccountLoginListener extends BaseRequestListener<UserInfoBean> {
    public final LoginViewModel viewModel;
    public final String account;
    public final String countryCode;
    public final String password;
    public final String code;

    public AccountLoginListener(LoginViewModel viewModel, String account, String countryCode, String password, String code) {
        this.viewModel = viewModel;
        this.account = account;
        this.countryCode = countryCode;
        this.password = password;
        this.code = code;
    }

    @Override
    public void onResult(UserInfoBean data) {
        if (null != data && "1".equals(data.getStatus())) {
            viewModel.showToast(viewModel.getString(R.string.kd_common_account_disable));
            viewModel.getUserLiveData().setValue(null);
            return;
        }
        // The account name is saved before the login result is known.
        SharedPreferenceUtil.getInstance().put("AccountName", account);
        Map<String, Object> map = new HashMap<>(3);
        map.put("CountryCode", countryCode);
        map.put("AccountPassword", password);
        map.put("AccountName", account);
        // code is null when the login comes from LoginViewModel.resetPassword.
        map.put("code", code);
        viewModel.userRequestApi.requestPut(map, new AccountLoginUserCallback(this, map, data));
    }

    /**
     * A failed profile lookup ends the attempt with the generic account-or-password error, and the
     * login request is never sent.
     */
    @Override
    public void onError(String failedCode, String failedMessage) {
        viewModel.showToast(viewModel.getString(R.string.count_or_password_error));
        viewModel.getUserLiveData().setValue(null);
    }

}
