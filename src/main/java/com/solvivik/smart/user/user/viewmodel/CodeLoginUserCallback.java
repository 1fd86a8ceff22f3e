/*
 * Handles the Tuya code-login result for CodeLoginListener. On success it logs the attempt,
 * publishes the user at once, and then either uploads a profile when the backend has none, with
 * CodeLoginSyncCallback reloading it, or saves the profile fetched earlier. On failure it logs the
 * attempt, shows the server message and publishes null.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tuya.smart.android.user.bean.User;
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

import java.util.Map;

public class CodeLoginUserCallback implements RequestListener<User> {
    public final CodeLoginListener listener;
    public final Map map;
    public final UserInfoBean userInfo;

    public CodeLoginUserCallback(CodeLoginListener listener, Map map, UserInfoBean data) {
        this.listener = listener;
        this.map = map;
        userInfo = data;
    }

    @Override
    public void onSuccess(final User user) {
        // The map holds no password, so it is logged as it is.
        listener.viewModel.saveLog2("登录", "login", 0, listener.account, map.toString(), new Gson().toJson(user));

        // Published before the profile upload, so a failed upload does not hold up the UI.
        listener.viewModel.getUserLiveData().setValue(user);

        // Null or an empty user name from the earlier lookup means the backend has no record, so a
        // new profile is uploaded.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserName())) {//如果云端没有该用户，就上传数据
            UserBean userBean = listener.viewModel.buildUserBean(user, listener.viewModel.getAppIdentifier());

            UserInfoVo userInfoVo = new UserInfoVo();
            if (StringUtil.hasCountryCodePrefix(userBean.getMobile())) {
                // Drops the first two characters when StringUtil reports a country-code prefix,
                // the same rule the other login and register paths use.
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

            RetrofitUtil.createService(UserApiService.class).usersSync(userInfoVo).enqueue(new BaseStringResponseCallback<>(new CodeLoginSyncCallback(this, user)));
        } else { //同步一份用户数据到本地
            UserInfoManager.getInstance().saveUserInfo(userInfo);
        }
    }

    @Override
    public void onError(String failedCode, String failedMessage) {
        listener.viewModel.saveLog2("登录", "login", 0, listener.account, map.toString(), failedMessage);
        // Shows the server's own message rather than a fixed string.
        listener.viewModel.showToast(failedMessage);

        listener.viewModel.getUserLiveData().setValue(null);
    }

}
