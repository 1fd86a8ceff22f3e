package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo
import com.zenlanex.smart.gzlminiapp.core.utils.SplitPackageInfo

/** Job key for one split package of a mini app: one job per app and package name. */
class SplitPackageKey(
    val miniAppInfo: MiniAppInfo,
    val splitPackageInfo: SplitPackageInfo?,
    val originalSubPackageInfo: MiniAppSubPackageInfo
) : ResourceJob.Key {
    override fun equals(other: Any?): Boolean {
        return other is SplitPackageKey && miniAppInfo.miniProgramId == other.miniAppInfo.miniProgramId &&
            splitPackageInfo?.name == other.splitPackageInfo?.name
    }

    override fun hashCode(): Int {
        return 31 * miniAppInfo.miniProgramId.hashCode() + (splitPackageInfo?.name?.hashCode() ?: 0)
    }
}
