package com.mobile.auth.gatewayauth;

/** Stand-in for the one-tap phone auth SDK's TokenResultListener: results come as JSON text. */
public interface TokenResultListener {
    void onTokenSuccess(String value);

    void onTokenFailed(String value);
}
