/*
 * Stand-in for the SDK's encrypted preference store: here the application's private preferences
 * file of that name.
 */
package com.calverex.sdk.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

public final class SecuredPreferenceStore {
    private SecuredPreferenceStore() {
    }

    public static SharedPreferences getSharedInstance() {
        return MicroContext.getApplication().getSharedPreferences("secured_preference_store", Context.MODE_PRIVATE);
    }
}
