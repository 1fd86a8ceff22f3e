/*
 * Gates the IDE entry check chain on a server-side check of the debug token. onCheck skips the
 * check on hot reload or when no token is needed. Otherwise it starts checkToken and returns
 * WAITING. checkToken runs the request on an IO thread and posts the verdict to the main looper.
 * There the chain either moves on through toNextCheck or the callback gets failure code 10001.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.atop.GZLIDEAtopRequest
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants

class IdeaTokenCheck(private val token: String, private val needToken: Boolean = true) : IDEBaseEntranceCheck() {
    override fun onCheck(
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        GZLLog.i(IDEConstants.TAG_IDE, "=== check token")
        // Hot reload or a token-free entry passes at once with TO_NEXT, so the callback is never
        // called here.
        if (isHotReload(builder) || !needToken) {
            return CheckAction.TO_NEXT
        }
        checkToken(token, success = {
            toNextCheck(builder, callback)
        }, fail = {
            callback?.callback(GZLCheckResult(false, "10001", "check ide token fail"))
        })
        // WAITING tells the chain that the outcome arrives later, through toNextCheck or the
        // failure callback.
        return CheckAction.WAITING
    }

    private fun checkToken(token: String, success: (() -> Unit)?, fail: (() -> Unit)?) {
        // The network request blocks, so it runs on the IO pool rather than the caller's thread.
        ThreadPoolManager.executeIOByThing(object : Runnable {
            override fun run() {
                val reqBean = GZLIDEAtopRequest().checkIDEToken(token)
                //主线程
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        // A null bizResult counts as failure, since only an exact true passes.
                        if (reqBean.bizResult == true) {
                            success?.invoke()
                        } else {
                            fail?.invoke()
                        }
                    }
                })
            }
        })
    }

    override fun getCheckInfo(): String {
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_token)
    }

    override fun release() {
        GZLLog.d(IDEConstants.TAG_IDE, "IdeaTokenCheck.destroy")
        super.release()
    }
}
