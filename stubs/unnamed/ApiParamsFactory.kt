/*
 * Stand-in for one of the shrinker's "outline" helpers under a made-up name: it builds a cloud
 * API's parameters, a handler message of a result, a log line or a short string for its callers.
 */
package unnamed

import android.os.Handler
import android.os.Message
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ThingApiParams

object ApiParamsFactory {
    private const val TAG = "ApiParamsFactory"

    /** A cache key: its prefix followed by the code. */
    @JvmStatic
    fun buildKey(prefix: String, code: String): String = prefix + code

    /** The API's parameters with its session flag. */
    @JvmStatic
    fun create(apiName: String, version: String, sessionRequire: Boolean): ThingApiParams =
        ApiParams(apiName, version).apply { this.sessionRequire = sessionRequire }

    /** The API's parameters with one post value and its session flag. */
    @JvmStatic
    fun create(apiName: String, version: String, key: String, value: Any?, sessionRequire: Boolean): ThingApiParams =
        ApiParams(apiName, version, key, value).apply { this.sessionRequire = sessionRequire }

    @JvmStatic
    fun createParams(apiName: String, version: String, key: String, value: Any?, sessionRequire: Boolean): ThingApiParams =
        create(apiName, version, key, value, sessionRequire)

    /** Checks that the named argument is there, then makes the API's parameters. */
    @JvmStatic
    fun createApiParams(name: String, apiName: String, version: String, sessionRequire: Boolean, argument: Any?): ThingApiParams {
        requireNotNull(argument) { "$name must not be null" }
        return create(apiName, version, sessionRequire)
    }

    /** Sends the handler a message: what, arg1 (0 success, else failure) and the value as obj. */
    @JvmStatic
    fun sendResult(value: Any?, what: Int, arg1: Int, handler: Handler?) {
        handler?.sendMessage(Message.obtain(handler, what, arg1, 0, value))
    }

    @JvmStatic
    fun sendError(value: Any?, what: Int, arg1: Int, handler: Handler?) = sendResult(value, what, arg1, handler)

    @JvmStatic
    fun sendMessage(value: Any?, what: Int, arg1: Int, handler: Handler?) = sendResult(value, what, arg1, handler)

    @JvmStatic
    fun sendValueMessage(value: Any?, what: Int, arg1: Int, handler: Handler?) = sendResult(value, what, arg1, handler)

    @JvmStatic
    fun sendFailureMessage(value: Any?, what: Int, arg1: Int, handler: Handler?) = sendResult(value, what, arg1, handler)

    @JvmStatic
    fun sendResultMessage(value: Any?, what: Int, arg1: Int, handler: Handler?) = sendResult(value, what, arg1, handler)

    /** Logs the message and its value at the android.util.Log priority given. */
    @JvmStatic
    fun log(priority: Int, msg: String, tag: String?, extra: String?, pValue: Any?) {
        val line = msg + pValue + (extra ?: "")
        if (priority <= android.util.Log.DEBUG) L.d(tag ?: TAG, line) else L.i(tag ?: TAG, line)
    }

    /** Logs the message and its value. */
    @JvmStatic
    @JvmOverloads
    fun log(msg: String, tag: String? = null, pValue: Any?) {
        L.i(tag ?: TAG, msg + pValue)
    }

    @JvmStatic
    fun buildKey(prefix: String, key: Any?): String = prefix + key

    @JvmStatic
    fun concat(text: String, value: Any?): String = text + value

    /** The text without its last count characters, from start. */
    @JvmStatic
    fun trimEnd(count: Int, start: Int, text: String): String = text.substring(start, text.length - count)
}
