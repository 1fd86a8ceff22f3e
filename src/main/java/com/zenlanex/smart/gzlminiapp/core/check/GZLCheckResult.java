/*
 * Carries the outcome of a launch check: a success flag, an optional error code and message, and
 * an optional payload. The fields are public and set by the constructors.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.R;

@Keep
public class GZLCheckResult<T> {
    public GZLCheckResult(boolean isSuccess, String errorCode, String errorMessage, T data) {
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.data = data;
    }

    public GZLCheckResult(boolean isSuccess, String errorCode, String errorMessage) {
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public GZLCheckResult(boolean isSuccess) {
        this(isSuccess, null, null);
    }

    public GZLCheckResult(boolean isSuccess, String errorMessage) {
        this(isSuccess, null, errorMessage);
    }

    /**
     * Payload constructor. errorCode and errorMessage stay null.
     */
    public GZLCheckResult(boolean isSuccess, T data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public boolean isSuccess;
    public String errorMessage;
    public String errorCode;
    @Nullable
    public T data;

    /**
     * A code made only of digits, such as "10014", is shown through the localized
     * gzl_load_miniapp_error string. Any other code, or none at all, returns errorMessage, which
     * may be null.
     */
    public String getErrorDetail(Context context) {
        if (!TextUtils.isEmpty(errorCode) && errorCode.matches("[0-9]+")) {
            return context.getString(R.string.gzl_load_miniapp_error, errorCode);
        }
        return errorMessage;
    }
}
