/*
 * Drives WeChat authorization through the WeChat open SDK on one shared instance. register creates
 * the API object and a receiver that re-registers the app id when the refresh broadcast arrives.
 * sendAuthRequest sends a request carrying a fresh random state. handleIntent hands an intent to
 * the SDK, accepts only the auth response whose state matches, shows a toast by error code, and
 * posts the parsed result on EventBus. register must come first: until then wxApi is null and both
 * calls do nothing.
 */
package com.example.common.manager

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.example.base.utils.logDebug
import com.example.base.utils.showToast
import com.example.evteria.smart.utils.Constant
import com.example.common.bean.WXAuthResp
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.solvivik.smart.base.BaseApplication
import org.greenrobot.eventbus.EventBus
import java.security.SecureRandom

class WXAuthManager {
    companion object {
        private val TAG = "WechatAuthManager"

        /**
         * 微信授权类型
         */
        //登录授权
        val AUTH_TYPE_LOGIN = "wechat_auth_type_login"

        //绑定授权
        val AUTH_TYPE_BIND = "wechat_auth_type_bind"

        /**
         * An eagerly created singleton, so every caller shares wxApi, the receiver and the pending
         * state.
         */
        val instance = WXAuthManager()

    }

    private var wxApi: IWXAPI? = null

    private var receiver: BroadcastReceiver? = null

    /** The pages the receiver is registered with: a page that never registered it (WeChat missing) has none to unregister. */
    private val registeredIn = HashSet<Context>()

    /**
     * State of the request in flight. It is cleared once a matching response arrives, so a
     * replayed response with the same state is rejected.
     */
    private var authState: String? = null

    /**
     * Only sendAuthRequest changes this; it starts as the login type.
     */
    var authType = AUTH_TYPE_LOGIN
        private set

    /**
     * 微信授权
     */
    fun sendAuthRequest(type: String) {
        authType = type
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // A new state replaces any pending one, so only the latest request's response is accepted.
        val state = newAuthState()
        authState = state
        req.state = state
        val result = wxApi?.sendReq(req)
        logDebug("login result:${result.toString()}", TAG)
    }

    fun handleIntent(intent: Intent) {
        wxApi?.handleIntent(intent, object : IWXAPIEventHandler {
            override fun onReq(req: BaseReq?) {
                logDebug("onReq ${Gson().toJson(req)}", TAG)
            }

            override fun onResp(baseResp: BaseResp?) {
                if (baseResp is SendAuth.Resp) {
                    val expected = authState
                    // A response with no pending request, or with another request's state, is
                    // dropped without a toast or event.
                    if (expected == null || baseResp.state != expected) {
                        logDebug("onResp state mismatch", TAG)
                        return
                    }
                    authState = null
                }
                // The SDK response is serialized to JSON and parsed back to map it onto WXAuthResp
                // by field name.
                val wxdata = Gson().toJson(baseResp)
                logDebug("wx result:$wxdata", TAG)
                val bean = Gson().fromJson(wxdata, WXAuthResp::class.java)
                logDebug("onResp $wxdata", TAG)

                bean?.let {
                    when (it.errCode) {
                        //用户授权成功
                        Constant.AUTH_WECHAT.okCode ->
                            showToast("用户授权成功", BaseApplication.getInstance().baseContext)
                        //用户拒绝授权
                        Constant.AUTH_WECHAT.deniedCode ->
                            showToast("用户拒绝授权", BaseApplication.getInstance().baseContext)
                        //用户取消
                        Constant.AUTH_WECHAT.cancelCode ->
                            showToast("用户取消", BaseApplication.getInstance().baseContext)
                    }
                    // Posted for every accepted response, including error codes not matched above.
                    EventBus.getDefault().post(it)
                }
            }
        })
    }

    private fun newAuthState(): String {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        // The 16 random bytes become 32 hex characters, each byte printed as two digits.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    //创建广播接收者，收到广播时将该app注册到微信
    private fun initReceiver() {
        // Created once and reused, so repeated register calls share one receiver object.
        if (receiver == null) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    logDebug("onReceive", TAG)
                    //将该app注册到微信
                    wxApi?.registerApp(Constant.AUTH_WECHAT.appId)
                }
            }
        }
    }

    fun register(context: Activity) {
        wxApi = WXAPIFactory.createWXAPI(context, Constant.AUTH_WECHAT.appId, true)
        //初始化广播接收者
        initReceiver()
        //注册微信广播
        val filer =
            IntentFilter(Constant.AUTH_WECHAT.refreshAction)
        // From API 26 the flags overload is used, with flags exporting the receiver so WeChat can
        // send the refresh action, and letting instant apps send it too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(
                receiver,
                filer,
                Context.RECEIVER_EXPORTED or Context.RECEIVER_VISIBLE_TO_INSTANT_APPS
            )
        } else {
            context.registerReceiver(receiver, filer)
        }
        registeredIn.add(context)
    }

    fun unregister(context: Context) {
        //广播反注册
        receiver?.takeIf { registeredIn.remove(context) }?.let {
            // The receiver reference is kept after this, so a later register reuses it.
            context.unregisterReceiver(it)
        }
    }


}
