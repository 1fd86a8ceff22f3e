/*
 * Adapts a Retrofit callback whose body is a BaseResponse into RequestListener calls, so every
 * outcome ends in onSuccess or onError with a code and a message. Server code "ok" on HTTP 200
 * counts as success. Server code "110101" is turned into "IS_EXISTS", and any other body passes
 * its own code through. A missing body or a transport failure becomes "400".
 */
package com.solvivik.smart.base;

import android.text.TextUtils;

import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseStringResponseCallback<T> implements Callback<BaseResponse<T>> {

    public RequestListener<T> listener;

    public BaseStringResponseCallback(RequestListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        // Without a listener, nothing is logged or reported.
        if (listener == null) return;
        if (response != null && response.body() != null) {
            LgUtil.logError(response.body());
            LgUtil.logError(response.message());
            if (response.code() == 200 && response.body() != null && "ok".equals(response.body().getCode())) {
                // The body's data is not forwarded; callers always receive the literal "success".
                listener.onSuccess((T) "success");
            } else if (response.body() != null && "110101".equals(response.body().getCode())) {
                listener.onError("IS_EXISTS", response.body().getMsg());
            } else {
                listener.onError(response.body().getCode(), response.body().getMsg());
            }
        } else {
            if (listener != null)
                listener.onError("400", "");

        }

    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        // A toast appears only when the failure message equals the no-network string resource; the
        // listener is told in every case.
        if (TextUtils.equals(t.getMessage(),
                BaseApplication.getInstance().getBaseContext().getString(R.string.ty_no_net_info))) {
            ToastUtil.showMessageToast(BaseApplication.getInstance().getBaseContext(),
                    BaseApplication.getInstance().getBaseContext().getString(R.string.ty_no_net_info));
        }
        if (listener != null)
            listener.onError("400", t.getMessage());
    }
}
