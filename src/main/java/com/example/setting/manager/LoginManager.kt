/*
 * Signs a user in to a backend account and then to the Tuya home SDK, and signs out of both.
 * loginCiot turns credentials into JSON and encrypts them with a random AES secret, which is
 * itself RSA-encrypted. It sends both with device details, and when it gets an access token it
 * stores it and calls autoLogin. autoLogin reads the stored user info and, if a name and password
 * are present, passes them to loginTuya. loginTuya's single shared callback reports to AppManager
 * and then to every registered listener, while logout calls the repository before AppManager's
 * logout.
 */
package com.example.setting.manager

import android.os.Build
import android.text.TextUtils
import com.example.base.utils.CommUtils
import com.example.base.utils.StringUtil
import com.example.base.utils.logDebug
import com.example.base.utils.logError
import com.example.base.utils.showToast
import com.example.evteria.smart.utils.Constant
import com.example.common.repository.ErrorCode
import com.example.common.utils.EncryptUtils
import com.example.common.utils.SystemUtil
import com.example.setting.bean.CiotUserAuthBean
import com.example.setting.bean.CiotUserEncryptBean
import com.example.setting.repository.CiotUserRepository
import com.google.gson.Gson
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.solvivik.smart.base.BaseApplication
import com.solvivik.smart.bean.BaseResponse
import com.solvivik.smart.common.AppManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object LoginManager {
    val TAG = LoginManager::class.java.simpleName
    private const val COUNTRY_CODE = "86"

    /**
     * Listeners are kept for the object's lifetime and none are removed here, so a listener added
     * twice is notified twice.
     */
    private val loginCallbacks = ArrayList<ILoginCallback>()

    fun addLoginCallback(loginCallback: ILoginCallback) {
        loginCallbacks.add(loginCallback)
    }

    /**
     * One callback instance, created on first use, serves both Tuya login paths, so every outcome
     * is reported in the same order: AppManager first, then listeners in the order they were
     * added.
     */
    private val tuyaLoginCallback by lazy {
        return@lazy object : ILoginCallback {
            override fun onSuccess(user: User?) {
                logDebug(
                    "login tuya success:${user?.username} ",
                    TAG
                )
                AppManager.getInstance().onLoginSuccess(user)
                for (loginCallback in loginCallbacks) {
                    loginCallback.onSuccess(user)
                }
            }

            override fun onError(code: String?, error: String?) {
                logError("login tuya error code:$code error:$error", TAG)
                // The toast is launched on the main dispatcher so it is shown from the UI thread,
                // whichever thread delivers the error.
                CoroutineScope(Dispatchers.Main).launch {
                    showToast("登录失败：$code $error", BaseApplication.getInstance().baseContext)
                }
                if (Constant.AUTH.userPasswdWrongKey == code) {
                }
                for (loginCallback in loginCallbacks) {
                    loginCallback.onError(code, error)
                }
            }
        }
    }

    /**
     * Does nothing when the stored user name or password is null or empty; otherwise the Tuya
     * login runs asynchronously and this returns before it completes.
     */
    suspend fun autoLogin() {
        val response = CiotUserRepository.getCiotUserInfo()
        val result = response.data
        if (!TextUtils.isEmpty(result?.password) && !TextUtils.isEmpty(result?.userName)) {
            loginTuya(result?.userName!!, result.password!!)
        }
    }

    suspend fun loginCiot(bean: CiotUserEncryptBean): BaseResponse<CiotUserAuthBean> {
        // The whole exchange runs on the IO dispatcher, so it can be called from the main thread;
        // the error toast below switches back to Main.
        return withContext(Dispatchers.IO) {
            val json = Gson().toJson(bean)
            logDebug("loginCiot bean:${bean}", TAG)
            val mVersionName = CommUtils.getVersionName(BaseApplication.getInstance().baseContext)

            // A fresh random secret per call encrypts the JSON body with AES; only the
            // RSA-encrypted secret is sent as key, alongside the ciphertext res.
            val secret = EncryptManager.generateRandomString()
            val res = EncryptUtils.encryptAes(json, secret)
            val key = EncryptManager.encryptKeyByRSA(secret)

            val response = CiotUserRepository.ciotEncryptLogin(
                Build.BRAND,
                Build.MODEL,
                SystemUtil.getOsName(),
                SystemUtil.getOsVersion(),
                mVersionName,
                key,
                res
            )

            val result = response.data
            logDebug(
                "login result hasToken:${!result?.access_token.isNullOrEmpty()} clientId:${result?.client_id}",
                TAG
            )

            // A null result, a null token and an empty token all take the else branch; for
            // example, data with access_token "" counts as a failure, and the response is still
            // returned unchanged.
            if ((result?.access_token ?: "") != "") {
                AppManager.getInstance().saveLoginInfo(result!!.access_token, result.client_id)
                autoLogin()
            } else {
                logError("login evteria error code:${response.code} msg:${response.msg}", TAG)
                // Only codes known to ErrorCode produce a toast; other failures are only logged.
                if (ErrorCode.hasErrorCode(response.code)) {
                    withContext(Dispatchers.Main) {
                        showToast(response.msg, BaseApplication.getInstance().baseContext)
                    }
                }
            }

            return@withContext response
        }
    }

    fun loginTuya(account: String, pwd: String) {
        logDebug("loginTuya account:$account ", TAG)
        // Accounts that StringUtil accepts as email addresses use email login; anything else is
        // sent as a phone number, both with the fixed country code.
        if (StringUtil.isEmail(account)) {
            TuyaHomeSdk.getUserInstance().loginWithEmail(
                COUNTRY_CODE, account,
                pwd, tuyaLoginCallback
            )
        } else {
            TuyaHomeSdk.getUserInstance()
                .loginWithPhonePassword(COUNTRY_CODE, account, pwd, tuyaLoginCallback)
        }
    }

    suspend fun logout(callback: ILogoutCallback) {
        // The backend result only affects logging; AppManager's logout runs even when the code is
        // not "200".
        val response = CiotUserRepository.logout()
        if (response.code == "200") {
            logDebug("logout evteria", TAG)
        }
        AppManager.getInstance().logout2(callback)
    }

    fun logoutSync(callback: ILogoutCallback) {
        // runBlocking holds the calling thread until the suspending logout returns, so a call from
        // the main thread blocks the UI for the length of the network request.
        runBlocking {
            logout(callback)
        }
    }

}
