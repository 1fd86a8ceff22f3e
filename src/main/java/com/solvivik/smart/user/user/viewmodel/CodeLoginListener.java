/*
 * First step of code login, mirroring AccountLoginListener but with no password. A profile with
 * status "1" gets the disabled toast and a null user. Otherwise the account name is saved and the
 * Tuya login is sent with CodeLoginUserCallback. Unlike the password path, a failed profile lookup
 * shows the server's own message.
 */
package com.solvivik.smart.user.user.viewmodel;

import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class CodeLoginListener extends BaseRequestListener<UserInfoBean> {
    public final LoginViewModel viewModel;
    public final String account;
    public final String countryCode;
    public final String code;

    public CodeLoginListener(LoginViewModel viewModel, String account, String countryCode, String code) {
        this.viewModel = viewModel;
        this.account = account;
        this.countryCode = countryCode;
        this.code = code;
    }

    @Override
    public void onResult(UserInfoBean data) {
        if (null != data && "1".equals(data.getStatus())) {
            viewModel.showToast(viewModel.getString(R.string.kd_common_account_disable));
            viewModel.getUserLiveData().setValue(null);
            return;
        }
        SharedPreferenceUtil.getInstance().put("AccountName", account);
        Map<String, Object> map = new HashMap<>(3);
        map.put("CountryCode", countryCode);
        map.put("AccountName", account);
        map.put("code", code);
        // data may be null, and CodeLoginUserCallback treats that as no backend record.
        viewModel.userRequestApi.requestPut(map, new CodeLoginUserCallback(this, map, data));
    }

    @Override
    public void onError(String failedCode, String failedMessage) {
        viewModel.showToast(failedMessage);
        viewModel.getUserLiveData().setValue(null);
    }

}
