package com.calverex.smart.advertisement.admob.api

/**
 * 全屏广告展示监听器接口
 * 用于向调用方反馈全屏广告的生命周期事件
 */
interface IFullscreenAdListener {
    // 广告展示失败
    fun onAdFailed(errorCode: Int, errorMsg: String)

    // 广告完成并关闭
    fun onCompleted(rewarded: Boolean)
    
    // 广告内容开始展示时触发
    fun onAdShowedFullScreenContent()

    // 用户获得奖励时触发
    fun onUserEarnedReward()
}
