/*
 * Callback that reports only whether a script load succeeded or failed.
 */
package com.zenlanex.smart.gzlminiapp.open.callback

interface LoadScriptCallback {
    fun onSuccess()
    fun onFailure()
}
