package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the one-tap phone auth SDK's PhoneNumberAuthHelper. A sign-in service is not
 * rebuilt: there is no carrier gateway here, so the environment check and every token request
 * answer the listener with a failure, and no SDK page is shown.
 */
public class PhoneNumberAuthHelper {
    public static final String CODE_NO_GATEWAY = "NO_CARRIER_GATEWAY";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private String sdkInfo;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /**
     * Returns fixed text here, not an SDK version.
     */
    public static String getVersion() {
        return "stand-in";
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
        // The failure is reported synchronously, inside this call. Its message shows whether
        // setAuthSDKInfo ran, and nothing is reported when no listener is set.
        fail(sdkInfo == null ? "SDK info is not set" : "No carrier gateway for one-tap login");
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        fail(sdkInfo == null ? "SDK info is not set" : "No carrier gateway for one-tap login");
    }

    private void fail(String message) {
        if (listener == null) {
            return;
        }
        try {
            listener.onTokenFailed(new JSONObject().put("resultCode", CODE_NO_GATEWAY).put("msg", message).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setAuthPageUseDayLight(boolean dayLight) {
    }

    public void quitLoginPage() {
    }

    public void quitPrivacyPage() {
    }

    public void hideLoginLoading() {
    }

    public void setProtocolChecked(boolean checked) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
    }

    public void addPrivacyAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }
}
