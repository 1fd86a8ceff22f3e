/*
 * Backs the account screens: sending SMS or email codes, checking them, registering, resetting
 * passwords and logging in, with each outcome reported through a Boolean LiveData that the UI
 * observes. The shared account and loginType fields must be set before the network calls. sendCode
 * picks loginType from the account's format, and register later maps that loginType to a grant
 * type. Register and password reset serialize a bean to JSON, encrypt it with AES under a random
 * key, send that key RSA-encrypted, and on success reuse loginCiot. resetLiveData clears all
 * results, and getPrivacyContent builds the tappable agreement text.
 */
package com.example.setting.viewmodel

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.base.utils.StringUtil
import com.example.base.utils.logDebug
import com.example.base.utils.showToast
import com.example.base.widget.BaseViewModel
import com.example.evteria.smart.utils.Constant
import com.example.common.utils.EncryptUtils
import com.example.setting.R
import com.example.setting.bean.CiotUserEncryptBean
import com.example.setting.bean.EmailBean
import com.example.setting.bean.UpdatePwdBean
import com.example.setting.bean.ValidateCodeBean
import com.example.setting.manager.AliAuthManager
import com.example.setting.manager.EncryptManager
import com.example.setting.manager.LoginManager
import com.example.setting.repository.CiotUserRepository
import com.google.gson.Gson
import com.tuya.smart.android.user.api.ILogoutCallback
import com.solvivik.smart.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.future.future
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

class LoginViewModel : BaseViewModel() {

     /**
      * Phone number or email typed by the user; sendCode chooses between SMS and email from its
      * format, and every request reads it.
      */
     var account = ""

    /**
     * Lazy because the LiveData properties are declared below; an eager listOf here would run
     * before they are initialized and would hold nulls.
     */
    private val mutableList: List<MutableLiveData<Boolean>> by lazy {
        listOf(sendCodeResult, loginFailed, loginResult, resetPwdResult, validateResult, userExists,accountNotFound)
    }

    /**
     * Starts as smsErrorCode; sendCode overwrites it and register maps it to a grant type, so it
     * carries state from the code step to registration.
     */
    var loginType = Constant.AUTH.smsErrorCode
        set(value) {
            field = value
            logDebug("loginType : $value", TAG)
        }

    //发送验证码,返回Boolean 是否成功
    val sendCodeResult = MutableLiveData<Boolean>()

    //登录失败
    val loginFailed = MutableLiveData<Boolean>()

    //登录结果
    val loginResult = MutableLiveData<Boolean>()

    //重置密码结果
    val resetPwdResult = MutableLiveData<Boolean>()

    /**
     * Read only by validateCode, which sends it as text along with account and code.
     */
    var sessionId: String? = null

    //验证码验证结果
    val validateResult = MutableLiveData<Boolean>()

    //用户已存在
    val userExists = MutableLiveData<Boolean>()

    val accountNotFound = MutableLiveData<Boolean>()

    /**
     * Four alternatives, each needing at least 8 characters drawn only from its own classes and at
     * least two of letters, digits and @$!%*?&: "abc12345" passes the first, while "12345678" or
     * "abcdefgh" fail every branch, and a space fails all since no class allows it.
     */
    private val passwordRegex =
        "^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d]{8,}$|^(?=.*\\d)(?=.*[@\$!%*?&])[\\d@\$!%*?&]{8,}\$|^(?=.*[a-zA-Z])(?=.*[@\$!%*?&])[A-Za-z@\$!%*?&]{8,}\$|^(?=.*[a-zA-Z])(?=.*\\d)(?=.*[@\$!%*?&])[A-Za-z\\d@\$!%*?&]{8,}\$"
    private val pattern: Pattern by lazy { Pattern.compile(passwordRegex) }


    var ciotUserBean : CiotUserEncryptBean? = null

    /**
     * 恢复所有LiveData
     */
    fun resetLiveData() {
        // postValue is asynchronous, so observers see null on a later main-thread pass, not before
        // this returns.
        mutableList.forEach {
            it.postValue(null)
        }
    }


    fun getPrivacyContent(
        context: Context,
        intentWeb: (url: String) -> Unit,
        showEnd: Boolean,
        isWarranty: Boolean = false
    ): SpannableStringBuilder {
        val text = SpannableStringBuilder()
        if (isWarranty) text.append(context.getString(R.string.warranty_policy_str_dlg))
        else text.append(context.getString(R.string.privacy_start))
        // Offsets are taken as each string is appended so the spans cover exactly the two link
        // texts; e.g. a 10-character prefix and a 6-character privacy_one give the span 10 to 16.
        val protocolStart = text.length
        text.append(context.getString(R.string.privacy_one))
        val protocolEnd = text.length
        text.append(" ").append(context.getString(R.string.and)).append(" ")
        val privacyStart = text.length
        text.append(context.getString(R.string.privacy_two))
        val privacyEnd = text.length
        val clickSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val htmlContent = context.getString(R.string.protocol_html)
                // The resource is a format string; the current time fills its placeholder, so the
                // URL differs on each tap.
                val content = String.format(htmlContent, System.currentTimeMillis())
                intentWeb(content)
            }

            // Drops the default underline and draws the link in the brand colour on a transparent
            // background.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = context.getColor(R.color.color_brand)
                ds.bgColor = context.getColor(R.color.transparent)
            }
        }
        val clickSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val htmlContent = context.getString(R.string.privacy_html)
                val content = String.format(htmlContent, System.currentTimeMillis())
                intentWeb(content)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = context.getColor(R.color.color_brand)
                ds.bgColor = context.getColor(R.color.transparent)
            }
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as privacy_end, out of the
        // clickable range.
        text.setSpan(
            clickSpan1,
            protocolStart,
            protocolEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.setSpan(
            clickSpan2,
            privacyStart,
            privacyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (showEnd) text.append(context.getString(R.string.privacy_end))
        return text
    }

    /**
     * 登录
     */
    suspend fun loginCiot(bean: CiotUserEncryptBean) {
        // Only failure outcomes are posted: code "10012" sets accountNotFound, while msg "10011",
        // a null response or a response without an access token set loginFailed to false; a
        // response with a token posts nothing here.
        withContext(Dispatchers.IO) {
            val resultBean = LoginManager.loginCiot(bean)
            val userBean = resultBean?.data
            val token = userBean?.access_token
            val clientId = userBean?.client_id
            logDebug("login result hasToken:${!token.isNullOrEmpty()} clientId:$clientId",TAG)
            if (resultBean?.code == "10012") {
                accountNotFound.postValue(true)
            }
            else if (resultBean?.msg == "10011"){
                loginFailed.postValue(false)
            } else if(resultBean != null){
                if(TextUtils.isEmpty(userBean?.access_token)){
                    loginFailed.postValue(false)
                }
            }else{
                loginFailed.postValue(false)
            }

        }

    }

    /**
     * Wraps loginCiot in a CompletableFuture on viewModelScope so callers without coroutines can
     * wait on or chain the login; it is cancelled with the scope.
     */
    fun loginCiotSync(bean: CiotUserEncryptBean) =  viewModelScope.future(Dispatchers.IO){
        loginCiot(bean)
    }


    /**
     * 注册
     */
    suspend fun register(pwd: String) =
        withContext(Dispatchers.IO) {
            val bean = CiotUserEncryptBean(
                grantType = when (loginType) {
                    Constant.AUTH.smsErrorCode, Constant.AUTH.refreshErrorCode -> {
                        Constant.AUTH.smsKey      //短信验证码注册的
                    }
                    Constant.AUTH.tokenErrorCode -> {
                        Constant.AUTH.emailKey    //邮箱注册的
                    }
                    else -> {
                        Constant.AUTH.passwordKey //账号密码方式
                    }
                },
                userName = account,
                password = pwd
            )
            var json = Gson().toJson(bean)
            var key = EncryptManager.generateRandomString()
            // The AES key is random for each request and only travels RSA-encrypted, so the server
            // needs both values to read the body.
            json = EncryptUtils.encryptAes(json, key)
            key = EncryptManager.encryptKeyByRSA(key)
            val response = CiotUserRepository.ciotEncryptRegister(key, json)
            logDebug(
                "register response code:${response.code} data:${response.data} msg:${response.msg}"
                ,TAG
            )
            if (response.code != "200") {
                // Toasts must run on the main thread, so they are launched there instead of being
                // shown from the IO context.
                viewModelScope.launch(Dispatchers.Main) {
                    //如果账号已存在 提示去登录
                    if (response.msg == BaseApplication.getInstance().baseContext.getString(R.string.user_exists)) {
                        userExists.postValue(true)
                        BaseApplication.getInstance().baseContext.run {
                            showToast(getString(R.string.user_exists_guide_login), this)
                        }
                    } else {
                        showToast(response.msg, BaseApplication.getInstance().baseContext)
                    }

                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    BaseApplication.getInstance().baseContext.run {
                        showToast(getString(R.string.register_success), this)
                    }
                }
                // After registering, the same bean is reused to log in with the password grant,
                // since the account now has that password.
                bean.grantType = Constant.AUTH.passwordKey
                loginCiot(bean)
            }
        }


    /**
     * 发送验证码，手机号发送短信，邮箱发送邮件验证码
     */
    suspend fun sendCode(_loginType: Int? = -1, isRegister: Boolean = false) {
        withContext(Dispatchers.IO) {
            if (StringUtil.isPhone(account)) {
                // For a phone number, a caller-given type other than -1 wins, otherwise
                // smsErrorCode is used; isRegister has no effect on this branch.
                loginType = if (_loginType != null && _loginType != -1) _loginType else Constant.AUTH.smsErrorCode
                sendSms()
            } else if (StringUtil.isEmail(account)) {
                if (_loginType != null && _loginType != -1) {
                    loginType = _loginType
                } else if (isRegister) {
                    loginType = Constant.AUTH.tokenErrorCode
                } else {
                    loginType = Constant.AUTH.wechatErrorCode
                }
                sendEmailCode(isRegister)
            }
        }
    }

    /**
     * 重置密码
     */
    suspend fun resetPwd(pwd: String) {
        val model = UpdatePwdBean(
            userName = account,
            newPassword = pwd
        )
        // Uses the same envelope as register: JSON, AES under a random key, and the key
        // RSA-encrypted.
        var json = Gson().toJson(model)
        logDebug("resetPwd $account",TAG)
        var key = EncryptManager.generateRandomString()
        json = EncryptUtils.encryptAes(json, key)
        key = EncryptManager.encryptKeyByRSA(key)

        val response = CiotUserRepository.updatePwd(key, json)
        val b = response.data
        // Only data exactly true counts as success; false or null posts false. On success it logs
        // in with the new password, so login LiveData may also fire.
        if(b != true){
            resetPwdResult.postValue(false)
        }else{
            resetPwdResult.postValue(true)
            val model = CiotUserEncryptBean(
                grantType = Constant.AUTH.passwordKey,
                userName = account,
                password = pwd
            )
            loginCiot(model)
        }

    }

    private suspend fun sendEmailCode(isRegister: Boolean) {
        withContext(Dispatchers.IO) {
            if (account == null) return@withContext
            // Register requests use type "1", all others use "2".
            val type = if (isRegister) "1" else "2"
            val emailBean = EmailBean(type, account!!)
            val response = CiotUserRepository.sendEmailCode(emailBean)
            logDebug("sendEmailCode result code:${response?.code} msg:${response?.msg} data:${response?.data}"
                ,TAG)
            sendCodeResult.postValue(response?.code == "200")
        }
    }

    private suspend fun sendSms() {
        withContext(Dispatchers.IO) {
            if (account == null) return@withContext
            val smsResponse = AliAuthManager.instance.sendSms(account)
            val smsBean = smsResponse?.data
            logDebug("send code result code:${smsResponse?.code} msg:${smsResponse?.msg} data:${smsResponse?.data} code:${smsBean?.code} success:${smsBean?.success}"
                   ,TAG)
            // A failed send shows the server message when there is one; sendCodeResult is posted
            // either way.
            if (smsBean?.success != true) {
                viewModelScope.launch(Dispatchers.Main) {

                    smsResponse?.msg?.let { showToast(it, BaseApplication.getInstance().baseContext) }
                }

            }
            sendCodeResult.postValue(smsBean?.success == true)
        }
    }

    suspend fun validateCode(code: String) {
        Dispatchers.IO.run {
            if (account == null) return@run
            val validateCodeBean = ValidateCodeBean(
                sessionId.toString(), account, code
            )
            val response = CiotUserRepository.validateCode(validateCodeBean)

            logDebug("validateCode result code:${response.code} msg:${response.msg} data:${response.data}"
                   ,TAG)

            // Success if data is true or code is "200"; a null code becomes "-1" and so needs data
            // true, e.g. code null with data true passes.
            val result = response.data == true || (response.code ?: "-1") == "200"
            validateResult.postValue(result)
            if (result != true) {
                viewModelScope.launch(Dispatchers.Main) {
                    showToast(response.msg, BaseApplication.getInstance().baseContext)
                }

            }
        }
    }

    fun isPasswordValid(pwd: String): Boolean {
        // matches requires the whole string to fit one alternative, not just a substring.
        val matcher = pattern.matcher(pwd)
        return matcher.matches()
    }

    /** Signs out of the REST service and the device cloud, which ends on the start screen. */
    fun logout() = viewModelScope.launch {
        LoginManager.logout(object : ILogoutCallback {
            override fun onSuccess() {}

            override fun onError(code: String?, error: String?) {}
        })
    }
}
