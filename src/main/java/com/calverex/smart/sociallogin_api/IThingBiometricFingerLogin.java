/*
 * Declares fingerprint biometric operations: a support check, per-user-id switch reading, opening
 * and closing, an MMKVManager accessor, and login with region, account and password, with outcomes
 * reported to IThingBiometricFingerCallback.
 */
package com.calverex.smart.sociallogin_api;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.sociallogin_api.callback.IThingBiometricFingerCallback;

public interface IThingBiometricFingerLogin {

    int checkSupportFinger();

    void closeFingerBiometrics(String userId);

    boolean getBiometricFingerSwitch(String userId);

    MMKVManager getFingerMMKVManager();

    @Deprecated
    boolean isFingerChanged(String userId);

    void loginByBiometricFinger(FragmentActivity activity, String region, String account, String psd, IThingBiometricFingerCallback callback);

    void openBiometricFinger(FragmentActivity activity, String userId, IThingBiometricFingerCallback callback);
}
