/*
 * Process-wide holder for one entrance check and one step listener; setting replaces earlier
 * values.
 */
package com.zenlanex.smart.gzlminiapp.core.check

object GZLEntranceCheckInstant{
    var entranceCheckInstant: BaseEntranceCheck? = null
    var iStepInfoList: IStepInfo? = null

    fun addOnStepListener(stepInfo : IStepInfo?){
        iStepInfoList= stepInfo
    }
}
