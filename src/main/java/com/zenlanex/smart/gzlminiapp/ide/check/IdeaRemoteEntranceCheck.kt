/*
 * Builds and starts the remote-debug entrance chain: token, connection, version compare,
 * resources, functional packages, preload, container i18n, remote language, and finally opening
 * the mini app. A new chain is built on every onCheck, but the resource check is a single lazy
 * instance. Because of that, a hot reload can hand it a new package directly.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.ContainerBaseI18NCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.PreloadCheck
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean

class IdeaRemoteEntranceCheck(private var token: String?, private var needToken: Boolean) : IDEBaseEntranceCheck(){
    /**
     * Shared across calls, so hotReloadSkipConnect reaches the same instance that the chain uses.
     */
    private val resourceCheck by lazy {  IdeaMiniAppResourceCheck() }
    private var entranceCheck: IdeaTokenCheck? = null
    /**
     * 通信过程中，有可能收到收到重启的指令，需要跳过连接过程
     * 比如收到新的miniApp包时，
     */
    fun hotReloadSkipConnect(miniAppBean: GZLIDEMiniAppPackageBean) {
        resourceCheck.onSuccess(miniAppBean)
    }

    override fun onCheck(builder: BaseEntranceCheck.CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<Any>>?): CheckAction {
        // A null token becomes an empty string for both the token check and the connect check.
        entranceCheck = IdeaTokenCheck(token ?: "", needToken)
        entranceCheck!!.setNextCheck(IdeaConnectCheck(token ?: ""))
            .setNextCheck(IdeaVersionCompareCheck())
            .setNextCheck(resourceCheck)
            .setNextCheck(IdeaFunctionalMiniAppPackageCheck())
            //预加载功能包
            .setNextCheck(PreloadCheck())
            //支持容器小程序多语言功能包
            .setNextCheck(ContainerBaseI18NCheck())
            .setNextCheck(IdeaRemoteLangCheck())
            .setNextCheck(IDEOpenMiniAppRemoteCheck())
        // The chain starts from the token check, and its returned action becomes this check's
        // answer.
        return entranceCheck!!.checkEntrance(builder, callback)
    }

}
