/*
 * The activator's help pages: the app's common service settings (the help addresses) and opening
 * one of them.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.activator.core.kit.utils.logi

object CommonServiceManager {

    /**
     * The callback runs only when the settings come back non-null. On a null bean it is not
     * called. On an error it is not called either, and only a log line is written, so a caller
     * waiting for the help address gets no answer in those cases.
     */
    fun getHelpUrl(callback: (CommonConfigBean) -> Unit) {
        getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(commonConfigBean: CommonConfigBean?) {
                commonConfigBean?.let(callback)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                logi("common services: $errorCode $errorMessage")
            }
        })
    }

    fun jumpHelp(context: Context, url: String?) {
        UrlUtil.gotoHelpUrl(context, url, "")
    }
}
