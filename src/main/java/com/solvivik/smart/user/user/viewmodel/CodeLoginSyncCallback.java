/*
 * Runs after CodeLoginUserCallback uploads a profile. On success it reloads the profile by the
 * user's uid and saves it through UserInfoManager. Upload failures, empty responses and network
 * errors are only logged, leaving the local profile as it was.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.util.Log;

import com.tuya.smart.android.user.bean.User;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CodeLoginSyncCallback implements RequestListener<String> {
    /**
     * Only the uid is read from it, to fetch the profile.
     */
    public final User user;

    public CodeLoginSyncCallback(CodeLoginUserCallback callback, User user) {
        this.user = user;
    }

    @Override
    public void onSuccess(String result) {
        RetrofitUtil.getApiService().getInfoByUserId(user.getUid()).enqueue(new Callback<BaseResponse<UserInfoBean>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<UserInfoBean>> call, @NotNull Response<BaseResponse<UserInfoBean>> response) {
                // A missing body or missing data skips the save.
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    return;
                }

                //同步一份用户数据到本地
                UserInfoManager.getInstance().saveUserInfo(response.body().getData());
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<UserInfoBean>> call, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());
            }
        });
    }

    @Override
    public void onError(String failedCode, String failedMessage) {
        Log.e("用户数据同步：", failedMessage);
    }
}
