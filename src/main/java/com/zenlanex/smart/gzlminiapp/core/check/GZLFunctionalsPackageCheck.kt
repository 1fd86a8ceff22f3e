/*
 * The launch step of the mini app's function pages (pages of other mini apps it embeds, named in
 * its config's functionalPages): their packages are fetched when one of them is opened (the
 * navigation's function-app step), so the launch goes on without them.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback

class GZLFunctionalsPackageCheck : BaseEntranceCheck() {

    override fun onCheck(builder: CheckBuilder?, callback: IGZLResultCallback<GZLCheckResult<Any>>?): CheckAction {
        return CheckAction.TO_NEXT
    }
}
