/*
 * Handles the Tuya password-login result for AccountLoginListener. On success it logs the attempt
 * without the password and publishes the user at once. It then uploads a profile built from the
 * user when the backend has none, and AccountLoginSyncCallback reloads that profile; otherwise it
 * saves the profile fetched earlier to local storage. On failure it logs the attempt, shows the
 * generic error and publishes null.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tuya.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.apibean.UserInfoVo;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.user.service.UserApiService;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.StringUtil;
import com.example.common.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class AccountLoginUserCallback implements RequestListener<User> {
    public final AccountLoginListener listener;
    /**
     * Request parameters, including the password; only copies with the password removed are
     * logged.
     */
    public final Map map;
    /**
     * Profile from the lookup before login; null or an empty user name means the backend has no
     * record.
     */
    public final UserInfoBean userInfo;

    public AccountLoginUserCallback(AccountLoginListener listener, Map map, UserInfoBean data) {
        this.listener = listener;
        this.map = map;
        this.userInfo = data;
    }

    @Override
    public void onSuccess(final User user) {
        // 操作日志中不记录密码
        Map logParameters = new HashMap(map);
        logParameters.remove("AccountPassword");
        listener.viewModel.saveLog2("登录", "login", 0, listener.account, logParameters.toString(), new Gson().toJson(user));

        // The user is published before the profile upload, so the UI moves on even if the upload
        // fails later.
        listener.viewModel.getUserLiveData().setValue(user);


        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserName())) {//如果云端没有该用户，就上传数据
            UserBean userBean = listener.viewModel.buildUserBean(user, listener.viewModel.getAppIdentifier());

            UserInfoVo userInfoVo = new UserInfoVo();
            // Same two-character trim and email-or-phone registryType rule as
            // LoginViewModel.registerUser.
            if (StringUtil.hasCountryCodePrefix(userBean.getMobile())) {
                userInfoVo.setUserName(userBean.getMobile().substring(2));
            } else {
                userInfoVo.setUserName(userBean.getMobile());
            }
            userInfoVo.setEmail(userBean.getEmail());
            userInfoVo.setGender(userBean.getSex());
            userInfoVo.setBirthday(userBean.getBirthday());
            userInfoVo.setUserId(userBean.getTyUid());
            userInfoVo.setIotPlatform("tuya");
            userInfoVo.setRegionCode(userBean.getRegionCode());
            userInfoVo.setAppVersion(SystemUtil.getAppVersion(listener.viewModel.getApplication()));
            userInfoVo.setOsVersion(SystemUtil.getOsVersion());
            userInfoVo.setOsName(SystemUtil.getOsName());
            userInfoVo.setTimezoneId(userBean.getTimezoneId());
            userInfoVo.setModel(SystemUtil.getModel());
            userInfoVo.setCountry(AppUtil.getCountryName(listener.viewModel.getApplication()));
            userInfoVo.setIpAddress(SystemUtil.getIpAddress());
            userInfoVo.setRegistryType(StringUtil.isEmailFormat(userInfoVo.getUserName()) ? 0 : 1);

            RetrofitUtil.createService(UserApiService.class).usersSync(userInfoVo).enqueue(new BaseStringResponseCallback<>(new AccountLoginSyncCallback(this, user)));
        } else { //同步一份用户数据到本地
            UserInfoManager.getInstance().saveUserInfo(userInfo);
        }
    }

    @Override
    public void onError(String failedCode, String failedMessage) {
        Map logParameters = new HashMap(map);
        logParameters.remove("AccountPassword");
        listener.viewModel.saveLog2("登录", "login", 0, listener.account, logParameters.toString(), failedMessage);

        // Every login failure shows the same account-or-password message, whatever the server
        // returned.
        listener.viewModel.showToast(listener.viewModel.getString(R.string.count_or_password_error));
        listener.viewModel.getUserLiveData().setValue(null);
    }
}
