/*
 * Keeps JS callbacks for named events and calls them when the event fires. subscribe stores a twin
 * of the callback under a key built from its hash code and the event name, and returns that key as
 * the listener id. unSubscribe takes the listener id and removes its entry. emit calls every
 * stored function whose key ends in the event name, passing the result values on the mini app's
 * runtime.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class RNEventEmitter<R, V>(
    private val miniApp: MiniApp,
    private val jsHelper: JSHelper<R, V?>
) {
    companion object {
        private const val TAG = "RNEventEmitter"
    }

    private val mSubscriptions = HashMap<String, V?>()

    /**
     * calc callback key.
     * */
    private fun calcCallbackKey(eventName: String, callback: V?) = "${callback?.hashCode()}_$eventName"

    fun emit(moduleName: String?, eventName: String, res: Array<Any?>) {
        // Matches the part after the first '_', so key "123_change" is selected for eventName "change".
        val collect = mSubscriptions
            .filterKeys { it.substringAfter('_') == eventName }
        collect.forEach {
            it.value.let { function ->
                if (jsHelper.isJSFunction(function)) {
                    // When the mini app has no runtime, a plain object is passed in its place.
                    jsHelper.callFunction((miniApp.runtime() ?: Any()) as R, jsHelper.twin(function), *res);
                } else {
                    GZLLog.e(TAG, "Can't found JS function from mSubscriptions where moduleName:$moduleName eventName: $eventName ")
                }
            }
        }
    }

    fun subscribe(moduleName: String?, eventName: String, callback: V?): String {
        val key = calcCallbackKey(eventName, callback)
        GZLLog.w(TAG, "key => $key")
        mSubscriptions[key] = jsHelper.twin(callback)
        return key
    }

    /**
     * Returns false when the id was never returned by subscribe or was already removed.
     */
    fun unSubscribe(listenerId: String): Boolean {
        val result = mSubscriptions.remove(listenerId)
        GZLLog.d(TAG, "unSubscribe result => $result")
        return result != null
    }


}
