/*
 * Runs the connect step of the IDE entrance chain: it asks the message service to connect with the
 * token and then waits. On success, control passes to the next check in the chain. On failure, the
 * caller's callback gets a failed result carrying the error text. The stored callback is cleared
 * on either outcome and on release.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.mqtt.ConnectCallBack
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService

class IdeaConnectCheck(private val token: String) : IDEBaseEntranceCheck() {

    /**
     * Kept in a field so that release can drop it while the connection is still pending.
     */
    var connectCallBack: ConnectCallBack? = null

    override fun onCheck(
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        GZLLog.i(IDEConstants.TAG_IDE, "=== check connect")
        connectCallBack = object : ConnectCallBack {
            override fun success() {
                // Cleared before moving on, so the check holds no listener once connecting has
                // finished.
                connectCallBack = null
                toNextCheck(builder, callback)
            }

            override fun fail(errorInfo: String?) {
                connectCallBack = null
                callback?.callback(
                    GZLCheckResult(
                        false,
                        errorInfo
                    )
                )
            }
        }
        IDEMessageService.INSTANCE.startConnect(token, connectCallBack)
        // WAITING tells the chain that the result will arrive later through the connect callback,
        // not from this return value.
        return CheckAction.WAITING
    }

    override fun getCheckInfo(): String {
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_connect)
    }

    override fun release() {
        GZLLog.d(IDEConstants.TAG_IDE, "IdeaConnectCheck.destroy")
        super.release()
        connectCallBack = null
    }
}
