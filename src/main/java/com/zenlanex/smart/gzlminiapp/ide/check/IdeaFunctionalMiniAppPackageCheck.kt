/*
 * The remote debug chain's functional-package step (in no file; written from
 * IdeaRemoteEntranceCheck and the resource check before it, which keeps the IDE's functional
 * package URL in the mini app's info): the function apps' packages are fetched by the launch graph
 * when a function page opens, so it logs the URL and hands on.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants

class IdeaFunctionalMiniAppPackageCheck : IDEBaseEntranceCheck() {
    override fun onCheck(
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        GZLLog.i(IDEConstants.TAG_IDE, "=== functional package ${builder.functionalUrl ?: builder.incFunctionalUrl}")
        return CheckAction.TO_NEXT
    }
}
