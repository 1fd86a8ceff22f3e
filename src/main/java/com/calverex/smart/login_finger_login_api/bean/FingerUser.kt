/*
 * The account last signed in with a fingerprint (IFingerPlugin.getLastLoginAccount).
 */
package com.calverex.smart.login_finger_login_api.bean

class FingerUser
