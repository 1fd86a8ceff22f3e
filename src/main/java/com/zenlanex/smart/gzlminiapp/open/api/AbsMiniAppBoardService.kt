package com.zenlanex.smart.gzlminiapp.open.api

import com.calverex.smart.api.service.MicroService

/**
 * 小程序面板服务
 */
abstract class AbsMiniAppBoardService: MicroService() {

    /**
     * 注册面板Item数据的提供器
     *
     * @param provider 面板Item数据的提供器
     */
    abstract fun registerBoardItemProvider(provider: BoardItemProvider)

    /**
     * 注销面板Item数据的提供器
     *
     * @param provider 面板Item数据的提供器
     */
    abstract fun unregisterBoardItemProvider(provider: BoardItemProvider)
}
