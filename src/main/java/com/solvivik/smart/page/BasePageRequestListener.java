/*
 * Turns a Retrofit callback for a paged response into two hooks for subclasses: onResult gets the
 * page rows and onError gets a code and a message. A transport failure goes to onError, after a
 * toast if its message matches the no-network text. Any response that arrives, even an
 * unsuccessful one or one lacking a body, data or rows, goes to onResult.
 */
package com.solvivik.smart.page;

import android.content.Context;
import android.text.TextUtils;

import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BasePageRequestListener<T> implements Callback<BaseResponse<BasePageBean<T>>> {
    @Override
    public void onFailure(@NotNull Call<BaseResponse<BasePageBean<T>>> call, Throwable t) {
        String message = t.getMessage();
        Context baseContext = BaseApplication.getInstance().getBaseContext();
        // Shows the toast only when the exception message equals the localized no-network text
        // exactly; a null message never matches.
        if (TextUtils.equals(message, baseContext.getString(R.string.ty_no_net_info))) {
            ToastUtil.showMessageToast(BaseApplication.getInstance().getBaseContext(), BaseApplication.getInstance().getBaseContext().getString(R.string.ty_no_net_info));
        }
        // Every failure reports code 400, whatever its cause.
        onError("400", t.getMessage());
    }

    @Override
    public void onResponse(@NotNull Call<BaseResponse<BasePageBean<T>>> call, Response<BaseResponse<BasePageBean<T>>> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().getData() != null && response.body().getData().getRows() != null) {
                    onResult(response.body().getData().getRows());
                } else {
                    onResult(Collections.emptyList());
                }
            } else {
                onResult(Collections.emptyList());
            }
        } else {
            // HTTP error statuses also produce an empty list, so onError is reached only from
            // onFailure.
            onResult(Collections.emptyList());
        }
    }

    public abstract void onError(String code, String errorMsg);

    public abstract void onResult(List<T> data);
}
