/*
 * The launch chain's first step, for the offline package the container may ship in its assets
 * (read by the launch graph's MiniAppOfflineAssetTask): a mini app with no kept info starts from
 * the offline package's info when that package holds it; the app ships no such asset, so the chain
 * goes on with nothing found.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback

class GZLOfflineCheck : BaseEntranceCheck() {

    override fun onCheck(builder: CheckBuilder?, callback: IGZLResultCallback<GZLCheckResult<Any>>?): CheckAction {
        return CheckAction.TO_NEXT
    }
}
