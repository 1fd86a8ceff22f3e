/*
 * Job key for one mini app's single package, built from its MiniAppInfo.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

class SinglePackageKey(val miniAppInfo: MiniAppInfo) : ResourceJob.Key {
    override fun equals(other: Any?): Boolean {
        return miniAppInfo.miniProgramId == (other as? SinglePackageKey)?.miniAppInfo?.miniProgramId
    }

    /**
     * The hash comes from miniProgramId alone.
     */
    override fun hashCode(): Int {
        return miniAppInfo.miniProgramId.hashCode()
    }
}
