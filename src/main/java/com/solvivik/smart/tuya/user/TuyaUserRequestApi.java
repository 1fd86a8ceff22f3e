/*
 * Maps the generic UserRequestApi verbs onto Tuya account calls: get sends a verify code, post
 * registers, put logs in, delete binds a mobile, upload checks a code, download sends a bind code,
 * and form resets the password. Each method reads keys such as "AccountName", "CountryCode" and
 * "code" from the param map, wraps the listener in the matching Tuya callback, and returns at
 * once. Results arrive later through the callback. Callbacks with no result report the literal
 * "success"; login and register report the User.
 */
package com.solvivik.smart.tuya.user;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.api.UserRequestApi;
import com.solvivik.smart.utils.LgUtil;

import java.util.Map;

public class TuyaUserRequestApi implements UserRequestApi {
    @Override
    public <T> void requestGet(Map<String, Object> param, RequestListener<T> listener) {
        String countryCode = (String) param.get("CountryCode");
        String account = (String) param.get("AccountName");
        // A missing "ACCOUNT_TYPE" entry makes this int cast throw NullPointerException before any
        // request is sent.
        int type = (int) param.get("ACCOUNT_TYPE");
        String region = (String) param.get("CountryRegion");
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // The generic listener receives the String "success", so callers should expect a
                // String for T here.
                listener.onSuccess((T) "success");
            }
        };
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(account, region, countryCode, type, callback);
    }

    @Override
    public <T> void requestPost(Map<String, Object> param, RequestListener<T> listener) {
        String code = (String) param.get("code");
        String countryCode = (String) param.get("CountryCode");
        String account = (String) param.get("AccountName");
        String password = (String) param.get("AccountPassword");
        IRegisterCallback callback = new IRegisterCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(User user) {
                listener.onSuccess((T) user);
            }
        };
        // An "@" in the account selects email registration; anything else, including a null
        // account, goes to phone registration.
        if (account != null && account.contains("@")) {
            TuyaHomeSdk.getUserInstance().registerAccountWithEmail(countryCode, account, password, code, callback);
        } else {
            TuyaHomeSdk.getUserInstance().registerAccountWithPhone(countryCode, account, password, code, callback);
        }

    }

    @Override
    public <T> void requestPut(Map<String, Object> param, RequestListener<T> listener) {
        String countryCode = (String) param.get("CountryCode");
        String password = (String) param.get("AccountPassword");
        String account = (String) param.get("AccountName");
        String code = (String) param.get("code");
        ILoginCallback callback = new ILoginCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // The error is logged before the null check, so it is recorded even when no
                // listener was given.
                LgUtil.logDebug(errorMessage);
                if (listener != null) {
                    listener.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(User user) {
                if (listener != null) {
                    listener.onSuccess((T) user);
                }
            }

        };
        if (code != null) {
            TuyaHomeSdk.getUserInstance().loginWithPhone(countryCode, account, code, callback);
        } else if (!account.contains("@")) {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, account, password, callback);
        } else {
            TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, account, password, callback);
        }
    }

    @Override
    public <T> void requestDelete(Map<String, Object> param, RequestListener<T> listener) {
        String code = (String) param.get("code");
        String countryCode = (String) param.get("CountryCode");
        String account = (String) param.get("AccountName");
        // Binds the phone number in AccountName to the logged-in user, using a code from the
        // bind-code send in requestDownload.
        TuyaHomeSdk.getUserInstance().bindMobile(countryCode, account, code, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess((T) "success");
            }
        });
    }

    @Override
    public <T> void requestUpload(Map<String, Object> param, RequestListener<T> listener) {
        String code = (String) param.get("code");
        String account = (String) param.get("AccountName");
        String countryCode = (String) param.get("CountryCode");
        int type = (int) param.get("ACCOUNT_TYPE");
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess((T) "success");
                }
            }
        };
        // No region is read from the map here, unlike requestGet, which forwards "CountryRegion".
        TuyaHomeSdk.getUserInstance().checkCodeWithUserName(account, "", countryCode, code, type, callback);
    }

    @Override
    public <T> void requestDownload(Map<String, Object> param, RequestListener<T> listener) {
        String countryCode = (String) param.get("CountryCode");
        String account = (String) param.get("AccountName");
        // Sends the code for binding a mobile number, the step before requestDelete submits it.
        TuyaHomeSdk.getUserInstance().sendBindVerifyCode(countryCode, account, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess((T) "success");
            }
        });
    }

    @Override
    public <T> void requestForm(Map<String, Object> param, RequestListener<T> listener) {
        String code = (String) param.get("code");
        String countryCode = (String) param.get("CountryCode");
        String account = (String) param.get("AccountName");
        String password = (String) param.get("AccountPassword");
        IResetPasswordCallback callback = new IResetPasswordCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess((T) "success");
            }
        };
        // Uses the same "@" rule as login: an email reset when the account contains "@", a phone
        // reset otherwise; the account must not be null.
        if (!account.contains("@")) {
            TuyaHomeSdk.getUserInstance().resetPhonePassword(countryCode, account, code, password,callback);
        } else {
            TuyaHomeSdk.getUserInstance().resetEmailPassword(countryCode, account, code,password,callback);
        }
    }
}
