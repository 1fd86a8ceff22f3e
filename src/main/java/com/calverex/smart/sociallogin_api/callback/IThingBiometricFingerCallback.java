/*
 * Hears how a fingerprint sign-in or its switching on ended (IThingBiometricFingerLogin).
 */
package com.calverex.smart.sociallogin_api.callback;

public interface IThingBiometricFingerCallback {
}
