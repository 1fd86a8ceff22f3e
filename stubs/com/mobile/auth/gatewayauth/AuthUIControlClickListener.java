package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Stand-in for the one-tap phone auth SDK's listener of clicks on its page's controls. */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
