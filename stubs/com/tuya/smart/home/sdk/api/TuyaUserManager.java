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
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class TuyaUserManager implements com.tuya.smart.sdk.api.ITuyaUser {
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

    /** Post data naming the signed-in account by its uid. */
    private Map<String, Object> ofUser() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user == null ? null : user.getUid());
        return params;
    }

    private static Map<String, Object> account(String countryCode, String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("userName", userName);
        return params;
    }

    private void login(String apiName, Map<String, Object> params, Consumer<User> success, BiConsumer<String, String> error) {
        TuyaCloud.call(apiName, params, TuyaCloud.answer(result -> {
            setUser(TuyaCloud.bean(result, User.class));
            success.accept(user);
        }, error));
    }

    public void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback) {
        Map<String, Object> params = account(countryCode, email);
        params.put("password", passwd);
        login("user.login", params, callback::onSuccess, callback::onError);
    }

    public void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback) {
        loginWithEmail(countryCode, phone, passwd, callback);
    }

    public void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback) {
        Map<String, Object> params = account(countryCode, phone);
        params.put("code", code);
        login("user.login", params, callback::onSuccess, callback::onError);
    }

    public void registerAccountWithEmail(String countryCode, String email, String passwd, String code, IRegisterCallback callback) {
        registerAccountWithPhone(countryCode, email, passwd, code, callback);
    }

    public void registerAccountWithPhone(String countryCode, String phone, String passwd, String code, IRegisterCallback callback) {
        Map<String, Object> params = account(countryCode, phone);
        params.put("password", passwd);
        params.put("code", code);
        login("user.register", params, callback::onSuccess, callback::onError);
    }

    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
        Map<String, Object> params = account(countryCode, userName);
        params.put("region", region);
        params.put("type", type);
        TuyaCloud.call("user.sendCode", params, TuyaCloud.result(callback));
    }

    public void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback) {
        Map<String, Object> params = account(countryCode, userName);
        params.put("region", region);
        params.put("code", code);
        params.put("type", type);
        TuyaCloud.call("user.checkCode", params, TuyaCloud.result(callback));
    }

    public void sendBindVerifyCode(String countryCode, String phone, IResultCallback callback) {
        TuyaCloud.call("user.sendBindCode", account(countryCode, phone), TuyaCloud.result(callback));
    }

    public void bindMobile(String countryCode, String phone, String code, IResultCallback callback) {
        Map<String, Object> params = account(countryCode, phone);
        params.put("code", code);
        params.put("sid", user == null ? null : user.getSid());
        params.put("uid", user == null ? null : user.getUid());
        TuyaCloud.call("user.bindMobile", params, TuyaCloud.result(callback));
    }

    public void resetEmailPassword(String countryCode, String email, String code, String newPasswd, IResetPasswordCallback callback) {
        Map<String, Object> params = account(countryCode, email);
        params.put("code", code);
        params.put("password", newPasswd);
        TuyaCloud.call("user.resetPassword", params, TuyaCloud.answer(result -> callback.onSuccess(), callback::onError));
    }

    public void resetPhonePassword(String countryCode, String phone, String code, String newPasswd, IResetPasswordCallback callback) {
        resetEmailPassword(countryCode, phone, code, newPasswd, callback);
    }

    public void logout(ILogoutCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", user == null ? null : user.getSid());
        TuyaCloud.call("user.logout", params, TuyaCloud.answer(result -> {
            removeUser();
            callback.onSuccess();
        }, callback::onError));
    }

    /** Signs the user in on the screen whose QR code carried the token ("user.qrcode.auth"). */
    public void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("homeId", homeId);
        params.put("token", token);
        params.put("sid", user == null ? null : user.getSid());
        TuyaCloud.call("user.qrcode.auth", params, TuyaCloud.answer(result -> callback.onSuccess(), callback::onError));
    }

    /** Keeps the given fields on the signed-in account ("user.update"), then on this device's user. */
    private void update(String field, Object value, Runnable applied, Runnable success, BiConsumer<String, String> error) {
        Map<String, Object> params = ofUser();
        params.put(field, value);
        TuyaCloud.call("user.update", params, TuyaCloud.answer(result -> {
            applied.run();
            setUser(user);
            success.run();
        }, error));
    }

    public void updateTimeZone(String timezoneId, IResultCallback callback) {
        update("timezoneId", timezoneId, () -> user.setTimezoneId(timezoneId), callback::onSuccess, callback::onError);
    }

    public void setTempUnit(TempUnitEnum unit, IResultCallback callback) {
        update("tempUnit", unit.getType(), () -> { }, callback::onSuccess, callback::onError);
    }

    /** The picture is kept by its file's address (the stand-in stores no images). */
    public void uploadUserAvatar(File file, IBooleanCallback callback) {
        String headPic = file.toURI().toString();
        update("headPic", headPic, () -> user.setHeadPic(headPic), callback::onSuccess, callback::onError);
    }

    /** Asks the cloud for the signed-in account ("user.info"); its changes are kept here already. */
    public void updateUserInfo(IResultCallback callback) {
        TuyaCloud.call("user.info", ofUser(), TuyaCloud.result(callback));
    }

    /** Ends the account ("user.cancel") and signs out. */
    public void cancelAccount(IResultCallback callback) {
        TuyaCloud.call("user.cancel", ofUser(), TuyaCloud.answer(result -> {
            removeUser();
            callback.onSuccess();
        }, callback::onError));
    }
}
