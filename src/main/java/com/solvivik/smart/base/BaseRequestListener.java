/*
 * Retrofit callback for BaseResponse that, like the object variant, turns every outcome into a
 * single onResult or onError call. Unlike that variant, it has no 401 token check, it passes codes
 * on exactly as getCode returns them, and its private logout leaves clientid, Authorization and
 * ciot_userInfo stored.
 */
package com.solvivik.smart.base;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.youzan.androidsdk.YouzanSDK;
import com.solvivik.smart.bean.BaseResponse;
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

public abstract class BaseRequestListener<T> implements Callback<BaseResponse<T>> {
    @Override
    public void onFailure(@NotNull Call<BaseResponse<T>> call,Throwable e) {
        if(TextUtils.equals(e.getMessage(),BaseApplication.getInstance().getBaseContext().getString(R.string.ty_no_net_info))){
            ToastUtil.showMessageToast(BaseApplication.getInstance().getBaseContext(),
                    BaseApplication.getInstance().getBaseContext().getString(R.string.ty_no_net_info));
        }
        // Transport failures use the fixed code "400", so by code alone callers cannot tell them
        // apart from a real HTTP 400.
        onError("400",e.getMessage());
    }
    @Override
    public void onResponse(@NotNull Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {

        if (response.isSuccessful() && response.body() != null) {

            // A disabled account reports the error first and then logs out. For any other code,
            // non-null data wins; for example, code "500" with data still reaches onResult.
            if ("A200015".equals(response.body().getCode())) {
                onError(response.body().getCode(), BaseApplication.getInstance().getResources().getString(R.string.kd_common_account_disable));
                logout();
            } else {

                if (response.body().getData() != null) {
                    onResult(response.body().getData());
                } else {
                    onError(response.body().getCode(), response.body().getMsg());
                }
            }
        } else {
            onError(String.valueOf(response.code()), response.message());
        }

    }

    public abstract void onResult(T data);

    public abstract void onError(String errorCode, String msg);


    /**
     * The sign-in check guards only the stored-data reset. Closing activities, navigation,
     * stopping the heartbeat and the Youzan logout always run.
     */
    private void logout() {
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            Constants.stringValueTwo="";
            Constants.stringValueThree="";
            TuyaHomeSdk.getUserInstance().removeUser();
            SharedPreferenceUtil.getInstance().put("home_id", -1L);
            SharedPreferenceUtil.getInstance().put("AccountPassword", "");
            SharedPreferenceUtil.getInstance().remove(Constant.uidKey);
        }
        TuyaWrapper.onLogout(BaseApplication.getInstance());

        AppManager.getInstance().finishAllActivities();
        NavigationUtil.navigateToScreenActivity();
        HeartBeat.getInstance().stop();

        //有赞登出
        YouzanSDK.userLogout(BaseApplication.getInstance());
    }
}
