/*
 * Handles the reply to the app's own login request and, on success, chains into a Tuya
 * phone-and-password login, so the listener ends up with a Tuya User rather than the server's
 * UserBean. There is no constructor, so the caller must set listener, countryCode and password on
 * the public fields before the call is enqueued. The Tuya login reads them only when the response
 * arrives. Transport failures and non-"ok" replies are reported with "400" or with the server's
 * own code.
 */
package com.solvivik.smart.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户登录的回调
 */
public class BaseUserResponseCallback implements Callback<BaseResponse<UserBean>> {
    public RequestListener<User> listener;
    public String countryCode;
    public String password;

    @Override
    public void onFailure(Call<BaseResponse<UserBean>> call, Throwable t) {
        if (TextUtils.equals(t.getMessage(),
                BaseApplication.getInstance().getBaseContext().getString(R.string.ty_no_net_info))) {
            ToastUtil.showMessageToast(BaseApplication.getInstance().getBaseContext(),
                    BaseApplication.getInstance().getBaseContext().getString(R.string.ty_no_net_info));
        }
        if (listener != null)
            listener.onError("400", t.getMessage());
    }


    @Override
    public void onResponse(Call<BaseResponse<UserBean>> call, Response<BaseResponse<UserBean>> response) {
        LgUtil.logError(response.body());
        LgUtil.logError(response.message());
        if (response.code() == 200 && response.body() != null && "ok".equals(response.body().getCode())) {
            // Token, serialized user and mobile are stored before the Tuya login starts, so they
            // stay saved even if that login then fails.
            SharedPreferenceUtil.getInstance().put(Constant.userTokenKey, response.body().getData().getToken());
            SharedPreferenceUtil.getInstance().put(Constant.userBeanKey, JSON.toJSONString(response.body().getData()));
            SharedPreferenceUtil.getInstance().put("AccountName", response.body().getData().getMobile());
            // The mobile number comes from the server reply, not from the fields; only countryCode
            // and password come from the fields.
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, response.body().getData().getMobile(), password, new ILoginCallback() {
                @Override
                public void onSuccess(User user) {
                    if (listener != null)
                        listener.onSuccess(user);
                }

                @Override
                public void onError(String code, String error) {
                    if (listener != null)
                        listener.onError(code, error);
                }
            });


        } else {
            // A null body yields code "400" with an empty message; otherwise the server's code and
            // message are passed on unchanged.
            listener.onError(null == response.body() ? "400" : response.body().getCode(),
                    null == response.body() ? "" : response.body().getMsg());
        }
    }
}
