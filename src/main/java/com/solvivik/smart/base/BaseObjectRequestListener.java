/*
 * Retrofit callback that unwraps a BaseObjectResponse and routes it to onResult or onError. It
 * logs the user out when the server reports a disabled account or an expired token. Every path
 * makes exactly one onResult or onError call. Failures use code "400", HTTP errors keep their
 * status code, and a successful body with null data becomes an error carrying the body's own code
 * and message. logout runs after onError, so subclasses see the error before the activities close.
 */
package com.solvivik.smart.base;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.youzan.androidsdk.YouzanSDK;
import com.solvivik.smart.bean.BaseObjectResponse;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.utils.chat.HeartBeat;
import com.solvivik.tuya.R;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseObjectRequestListener<T> implements Callback<BaseObjectResponse<T>> {
    @Override
    public void onFailure(@NotNull Call<BaseObjectResponse<T>> call,Throwable e) {
        // The toast appears only when the exception message equals the localized no-network text;
        // every other failure goes straight to onError.
        if(TextUtils.equals(e.getMessage(),BaseApplication.getInstance().getBaseContext().getString(R.string.ty_no_net_info))){
            ToastUtil.showMessageToast(BaseApplication.getInstance().getBaseContext(),
                    BaseApplication.getInstance().getBaseContext().getString(R.string.ty_no_net_info));
        }
        onError("400",e.getMessage());
    }
    @Override
    public void onResponse(@NotNull Call<BaseObjectResponse<T>> call, Response<BaseObjectResponse<T>> response) {

        if (response.isSuccessful() && response.body() != null) {

            // Checked before the data, so a disabled account triggers logout even if data is
            // present.
            if ("A200015".equals(response.body().getCode())) {
                onError(String.valueOf(response.body().getCode()), BaseApplication.getInstance().getResources().getString(R.string.kd_common_account_disable));
                logout();
            } else if ("401".equals(String.valueOf(response.body().getCode()))) {
                onError(String.valueOf(response.body().getCode()), BaseApplication.getInstance().getResources().getString(R.string.kd_common_account_token_failed));
                ToastUtil.showMessageToast(BaseApplication.getInstance().getBaseContext(),
                        BaseApplication.getInstance().getResources().getString(R.string.kd_common_account_token_failed));

                logout();
            } else {

                // Any other code with non-null data reaches onResult; for example, code "500" with
                // data still counts as a result.
                if (response.body().getData() != null) {
                    onResult(response.body().getData());
                } else {
                    onError(String.valueOf(response.body().getCode()), response.body().getMsg());
                }
            }
        } else {
            onError(String.valueOf(response.code()), response.message());
        }

    }

    public abstract void onResult(T data);

    public abstract void onError(String errorCode, String msg);


    /**
     * Stored login data is cleared only while the SDK reports a signed-in user. The wrapper
     * logout, closing of all activities, navigation, heartbeat stop and Youzan logout always run.
     */
    public final void logout() {
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            Constants.stringValueTwo="";
            Constants.stringValueThree="";
            TuyaHomeSdk.getUserInstance().removeUser();
            SharedPreferenceUtil.getInstance().put("home_id", -1L);
            SharedPreferenceUtil.getInstance().put("AccountPassword", "");
            SharedPreferenceUtil.getInstance().remove(Constant.uidKey);

            SharedPreferenceUtil.getInstance().put("clientid", "");
            SharedPreferenceUtil.getInstance().put("Authorization", "");
            SharedPreferenceUtil.getInstance().put("ciot_userInfo", "");

        }
        TuyaWrapper.onLogout(BaseApplication.getInstance());

        AppManager.getInstance().finishAllActivities();
        NavigationUtil.navigateToScreenActivity();
        HeartBeat.getInstance().stop();

        //有赞登出
        YouzanSDK.userLogout(BaseApplication.getInstance());
    }
}
