/*
 * The entrance chain of a mini app debugged from the IDE's code ("addIDEMiniApp" route; in no
 * file, written from the IDE checks that no other chain runs): token, connection, the IDE's
 * framework, its package, then the open step on the IDE's logic layer.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

class IdeaEntranceCheck(private val token: String?) : IDEBaseEntranceCheck() {
    override fun onCheck(
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        val head = IdeaTokenCheck(token ?: "")
        head.setNextCheck(IdeaConnectCheck(token ?: ""))
            .setNextCheck(IdeaFrameworkCheck())
            .setNextCheck(IdeaMiniAppResourceCheck())
            .setNextCheck(IdeaOpenMiniAppCheck())
        return head.checkEntrance(builder, callback)
    }
}
