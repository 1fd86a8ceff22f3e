/*
 * Operations a board item can invoke on its host: loading external scripts with a callback,
 * getting a context, restarting, exiting and dismissing.
 */
package com.zenlanex.smart.gzlminiapp.open.api

import android.content.Context
import com.zenlanex.smart.gzlminiapp.open.bean.ExternalScript
import com.zenlanex.smart.gzlminiapp.open.callback.LoadScriptCallback

interface BoardHost {
    fun loadScripts(scripts: List<ExternalScript?>?, callback: LoadScriptCallback)
    fun getContext(): Context?
    fun restartMiniApp()
    fun exitMiniApp()
    fun dismiss()
}
