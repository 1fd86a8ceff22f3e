/*
 * Builds the full launch check chain and runs it from its first link.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback

class GZLMainEntranceCheck : BaseEntranceCheck() {

    override fun onCheck(builder: CheckBuilder?, callback: IGZLResultCallback<GZLCheckResult<Any>>?): CheckAction {
        // A fresh chain is built on every call, so no check instance is reused between launches.
        val headCheck: BaseEntranceCheck = GZLOfflineCheck()

        headCheck.setNextCheck(CodeConfigCheck())
            .setNextCheck(MiniAppFrameworkCheck())
            .setNextCheck(PreviewDevelopCheck())
            .setNextCheck(PreloadCheck())
            .setNextCheck(PermissionConfigCheck())
            .setNextCheck(GZLKITWhiteListPreloadCheck())
            .setNextCheck(ContainerBaseI18NCheck())
            .setNextCheck(GZLFunctionalsPackageCheck())
            .setNextCheck(ParallelI18nAndPackageCheck())

        // The head's action is returned as this check's own action.
        return headCheck.checkEntrance(builder, callback)
    }
}
