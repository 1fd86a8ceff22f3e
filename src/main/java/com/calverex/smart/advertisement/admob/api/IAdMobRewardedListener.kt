/*
 * Load and show failures carry a numeric code and message; the other events carry no data.
 */
package com.calverex.smart.advertisement.admob.api

/** A rewarded ad's load and show events. */
interface IAdMobRewardedListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(errorCode: Int, errorMsg: String)
    fun onAdShowedFullScreenContent()
    fun onAdFailedToShowFullScreenContent(errorCode: Int, errorMsg: String)
    fun onAdImpression()
    fun onAdClicked()
    fun onAdDismissedFullScreenContent()
}
