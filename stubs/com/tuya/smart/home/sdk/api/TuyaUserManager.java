/*
 * Stand-in for the device SDK's user manager (com.tuya, not served): registers, signs in, resets
 * passwords and sends codes through the cloud stand-in's "user.*" APIs, and keeps the signed-in
 * user in the app's preferences, so a session outlives a restart as the real SDK's does.
 */
package com.tuya.smart.home.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;

import java.io.File;

import java.util.HashMap;
import java.util.Map;

public class TuyaUserManager {
    private static final String USER_KEY = "tuya_user";
    private SharedPreferences preferences;
    private User user;

    public void restore(Context context) {
        preferences = context.getSharedPreferences("tuya_sdk", Context.MODE_PRIVATE);
        String json = preferences.getString(USER_KEY, null);
        user = json == null ? null : JSON.parseObject(json, User.class);
    }

    public boolean isLogin() {
        return user != null;
    }

    public User getUser() {
        return user;
    }

    public void removeUser() {
        setUser(null);
    }

    private void setUser(User newUser) {
        user = newUser;
        if (preferences != null) {
            preferences.edit().putString(USER_KEY, newUser == null ? null : JSON.toJSONString(newUser)).apply();
        }
    }

    private static Map<String, Object> account(String countryCode, String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("userName", userName);
        return params;
    }

    private void login(String apiName, Map<String, Object> params, ILoginCallback callback) {
        TuyaCloud.call(apiName, params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                setUser(JSON.parseObject(JSON.toJSONString(result), User.class));
                callback.onSuccess(user);
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    private static TuyaCloud.Answer result(IResultCallback callback) {
        return new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        };
    }

    public void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback) {
        Map<String, Object> params = account(countryCode, email);
        params.put("password", passwd);
        login("user.login", params, callback);
    }

    public void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback) {
        loginWithEmail(countryCode, phone, passwd, callback);
    }

    public void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback) {
        Map<String, Object> params = account(countryCode, phone);
        params.put("code", code);
        login("user.login", params, callback);
    }

    public void registerAccountWithEmail(String countryCode, String email, String passwd, String code, IRegisterCallback callback) {
        registerAccountWithPhone(countryCode, email, passwd, code, callback);
    }

    public void registerAccountWithPhone(String countryCode, String phone, String passwd, String code, IRegisterCallback callback) {
        Map<String, Object> params = account(countryCode, phone);
        params.put("password", passwd);
        params.put("code", code);
        login("user.register", params, new ILoginCallback() {
            @Override
            public void onSuccess(User registered) {
                callback.onSuccess(registered);
            }

            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }
        });
    }

    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
        Map<String, Object> params = account(countryCode, userName);
        params.put("region", region);
        params.put("type", type);
        TuyaCloud.call("user.sendCode", params, result(callback));
    }

    public void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback) {
        Map<String, Object> params = account(countryCode, userName);
        params.put("region", region);
        params.put("code", code);
        params.put("type", type);
        TuyaCloud.call("user.checkCode", params, result(callback));
    }

    public void sendBindVerifyCode(String countryCode, String phone, IResultCallback callback) {
        TuyaCloud.call("user.sendBindCode", account(countryCode, phone), result(callback));
    }

    public void bindMobile(String countryCode, String phone, String code, IResultCallback callback) {
        Map<String, Object> params = account(countryCode, phone);
        params.put("code", code);
        params.put("sid", user == null ? null : user.getSid());
        TuyaCloud.call("user.bindMobile", params, result(callback));
    }

    public void resetEmailPassword(String countryCode, String email, String code, String newPasswd, IResetPasswordCallback callback) {
        Map<String, Object> params = account(countryCode, email);
        params.put("code", code);
        params.put("password", newPasswd);
        TuyaCloud.call("user.resetPassword", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public void resetPhonePassword(String countryCode, String phone, String code, String newPasswd, IResetPasswordCallback callback) {
        resetEmailPassword(countryCode, phone, code, newPasswd, callback);
    }

    public void logout(ILogoutCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", user == null ? null : user.getSid());
        TuyaCloud.call("user.logout", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                removeUser();
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /** Signs the user in on the screen whose QR code carried the token ("user.qrcode.auth"). */
    public void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("homeId", homeId);
        params.put("token", token);
        params.put("sid", user == null ? null : user.getSid());
        TuyaCloud.call("user.qrcode.auth", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /** Keeps the given fields on the signed-in account ("user.update"), then on this device's user. */
    private void update(String field, Object value, Runnable applied, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user == null ? null : user.getUid());
        params.put(field, value);
        TuyaCloud.call("user.update", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                applied.run();
                setUser(user);
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public void updateTimeZone(String timezoneId, IResultCallback callback) {
        update("timezoneId", timezoneId, () -> user.setTimezoneId(timezoneId), callback);
    }

    public void setTempUnit(TempUnitEnum unit, IResultCallback callback) {
        update("tempUnit", unit.getType(), () -> { }, callback);
    }

    /** The picture is kept by its file's address (the stand-in stores no images). */
    public void uploadUserAvatar(File file, IBooleanCallback callback) {
        String headPic = file.toURI().toString();
        update("headPic", headPic, () -> user.setHeadPic(headPic), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    /** Asks the cloud for the signed-in account ("user.info"); its changes are kept here already. */
    public void updateUserInfo(IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user == null ? null : user.getUid());
        TuyaCloud.call("user.info", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /** Ends the account ("user.cancel") and signs out. */
    public void cancelAccount(IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user == null ? null : user.getUid());
        TuyaCloud.call("user.cancel", params, new TuyaCloud.Answer() {
            @Override
            public void onSuccess(Object result) {
                removeUser();
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
