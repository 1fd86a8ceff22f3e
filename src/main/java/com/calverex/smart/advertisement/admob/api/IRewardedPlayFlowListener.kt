/*
 * Reports a play series: the status fetch or its failure, loading on and off, each play's index of
 * the total, the end, and a load failure mid-series.
 */
package com.calverex.smart.advertisement.admob.api

import com.calverex.smart.advertisement.admob.api.bean.RewardedPlayStatus

/** The steps of a series of rewarded plays. */
interface IRewardedPlayFlowListener {
    fun onPlayStatusFetched(status: RewardedPlayStatus)
    fun onPlayStatusFetchFailed(errorCode: String, errorMsg: String)
    fun onLoadingStateChanged(isLoading: Boolean)
    fun onSinglePlayCompleted(playIndex: Int, totalPlays: Int)
    fun onPlayFlowCompleted(totalPlays: Int)
    fun onAdLoadFailedInFlow(errorMsg: String)
}
