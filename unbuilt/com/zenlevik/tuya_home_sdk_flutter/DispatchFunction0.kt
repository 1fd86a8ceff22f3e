/*
 * Runs one deferred call chosen by selectorId, casting receiver, bindArg and bindReference to the
 * types that branch needs. Selectors 0 and 3 pass the string and key bytes to the plugin's
 * decryptString. Selectors 1 and 2 decrypt a Base64 string with a new AESUtil keyed by
 * bindReference. Any other value hands receiver, a HomeBean and a callback to
 * TUNIHomeDataManager.c.
 */
package com.zenlevik.tuya_home_sdk_flutter

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager
import com.calverex.smart.utils.AESUtil

// Deferred work picked by selectorId over the bound arguments.
class DispatchFunction0(
    private val receiver: Any?,
    private val selectorId: Int,
    private val bindArg: Any?,
    private val bindReference: Any?
) : Function0<Any?> {

    /**
     * A bound value of the wrong runtime type, or a null one, makes its cast throw instead of
     * yielding null.
     */
    override fun invoke(): Any? =
        when (selectorId) {
            0 -> (receiver as TuyaHomeSdkFlutterPlugin).decryptString(bindArg as String, bindReference as ByteArray)
            1 -> {
                val text = bindArg as String
                val key = bindReference as ByteArray
                val util = AESUtil()
                // The algorithm and key are set before decryptWithBase64 runs, so each call builds
                // a fresh, fully configured AESUtil.
                util.setALGO("AES")
                util.setKeyValue(key)
                val decrypted: String = util.decryptWithBase64(text)
                decrypted
            }
            2 -> {
                val text = bindArg as String
                val key = bindReference as ByteArray
                val util = AESUtil()
                util.setALGO("AES")
                util.setKeyValue(key)
                val decrypted: String = util.decryptWithBase64(text)
                decrypted
            }
            3 -> (receiver as TuyaHomeSdkFlutterPlugin).decryptString(bindArg as String, bindReference as ByteArray)
            else -> TUNIHomeDataManager.c(
                receiver as TUNIHomeDataManager,
                bindArg as HomeBean,
                bindReference as ITUNIChannelCallback
            )
        }
}
