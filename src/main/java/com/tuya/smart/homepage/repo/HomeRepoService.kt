/*
 * Registers the home repository service, which hands out one shared device and home proxy that is
 * built on first request and reused by every later call.
 */
package com.tuya.smart.homepage.repo

import com.tuya.smart.homepage.repo.api.AbsHomeRepoService
import com.tuya.smart.homepage.repo.api.IHomeDeviceCoreProxy
import com.tuya.smart.homepage.repo.api.impl.HomeDeviceCoreProxy
import com.tuya.smart.tymodule_annotation.TYService

@TYService("com.tuya.smart.homepage.repo.api.AbsHomeRepoService")
class HomeRepoService : AbsHomeRepoService() {

    private val proxy by lazy { HomeDeviceCoreProxy() }

    override fun getDeviceCoreProxy(): IHomeDeviceCoreProxy = proxy
}
