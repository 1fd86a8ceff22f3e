/*
 * Declares the operations of a fingerprint-login plugin. They cover capability and change checks,
 * the move between the login and fingerprint screens, and storage of the last login account and
 * user name. They also cover per-uid open and close state and the dialogs that go with these
 * steps. Every Activity parameter is nullable, so each implementation must cope when none is
 * given.
 */
package com.calverex.smart.login_finger_login_api.plugin

import android.annotation.SuppressLint
import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login_finger_login_api.bean.FingerUser

interface IFingerPlugin {
    fun isSupportFinger(): Boolean
    fun isHardwareSupportFinger(): Boolean
    fun isFingerChanged(): Boolean
    /**
     * Overload that takes a uid. closeFinger has the same pair of forms, and saveLastLoginAccount
     * accepts either a User or a raw String.
     */
    fun isFingerChanged(uid: String?): Boolean
    fun isFingerLoginSuccess(requestCode: Int, resultCode: Int): Boolean
    fun fingerLoginCheck(activity: Activity?): Boolean
    fun checkIsLogin(): Boolean
    fun goToLoginActivity(activity: Activity?)
    fun goToFingerPrintActivity(activity: Activity?)
    fun fingerLoginSuccess(user: User?, activity: Activity?)
    fun backToForegroundCheck(activity: Activity?)
    fun saveAccountUserName()
    fun clearAccountUserName()
    fun getAccountUserName(): String?
    fun getLastLoginAccount(): FingerUser?
    fun getEncryptUserName(): String?
    fun saveEncryptUserName(user: User?)
    fun showNoFingerDataDialog(activity: Activity?)
    fun getFingerSwitchTitle(): String?
    fun getFingerSwitchText(): String?

    fun closeFinger(uid: String?)
    fun closeFinger()
    fun isFingerOpened(uid: String?): Boolean

    fun saveLastOpenAccountUid(uid: String?)
    fun getLastOpenAccountUid(): String?

    fun isNoFingerInfo(): Boolean
    fun isNgConfigFingerLogin(): Boolean
    fun saveLastLoginAccount(user: User?)
    fun saveLastLoginAccount(userString: String?)
    fun clearLastLoginAccount()

    fun isShowFingerSwitch(): Boolean
    fun showFingerInfoChangedDialog(activity: Activity?)
    @SuppressLint("JavaChineseString")
    fun showCloudFingerOvertimeDialog(activity: Activity?)
    /**
     * Kotlin does not let overrides redeclare default values, so every implementation gets goLogin
     * as false, and listener as null, whenever callers leave them out.
     */
    fun exit(
        activity: Activity?,
        goLogin: Boolean = false
    )

    fun showEnterFingerAttentionDialog(
        activity: AppCompatActivity?,
        listener: OnChangeListener? = null
    )

    fun showCloseFingerAttentionDialog(activity: Activity?, listener: OnChangeListener? = null)


}
