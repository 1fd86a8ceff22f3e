/*
 * Job key naming a mini app together with a package path and a destination directory.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

class LocalPackageKey(
    val miniAppInfo: MiniAppInfo,
    val packagePath: String,
    val destDir: String
) : ResourceJob.Key {
    override fun equals(other: Any?): Boolean {
        return miniAppInfo.miniProgramId == (other as? LocalPackageKey)?.miniAppInfo?.miniProgramId
    }

    /**
     * The hash comes from miniProgramId alone, so packagePath and destDir never change it.
     */
    override fun hashCode(): Int {
        return miniAppInfo.miniProgramId.hashCode()
    }
}
