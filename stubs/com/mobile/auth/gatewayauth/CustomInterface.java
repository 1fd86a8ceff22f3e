package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Stand-in for the one-tap phone auth SDK's click callback of a view added to its pages. */
public interface CustomInterface {
    void onClick(Context context);
}
