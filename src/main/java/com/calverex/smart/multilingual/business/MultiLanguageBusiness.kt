/*
 * Sends the user's chosen app language to the server as an asynchronous "m.life.user.lang.update"
 * request and reports a Boolean result to the listener.
 */
package com.calverex.smart.multilingual.business

import com.calverex.smart.android.network.Business
import app.push.callbacks.ApiParamFactory

class MultiLanguageBusiness : Business() {
    fun uploadAppLanguage(lang: String, listener: ResultListener<Boolean>) {
        asyncRequest(ApiParamFactory.buildApiParams("m.life.user.lang.update", "1.0", "lang", lang, true),
            Boolean::class.java, listener)
    }
}
