/*
 * A third-party sign-in plug-in's answer: signed in, failed (code, message) or cancelled.
 */
package com.calverex.smart.sociallogin_api.callback

interface IThingSocialLoginListener {
    fun onSuccess()

    fun onError(code: String?, error: String?)

    fun onCancel()
}
