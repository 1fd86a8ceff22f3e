package com.zenlanex.smart.gzlminiapp.core.view.render.api

/**
 * 页面生命周期接口。
 */
interface IPageLifeCycle {
    /**
     * 小程序可见
     */
    fun onShow(): Boolean

    /**
     * 小程序隐藏
     */
    fun onHide(): Boolean
}
