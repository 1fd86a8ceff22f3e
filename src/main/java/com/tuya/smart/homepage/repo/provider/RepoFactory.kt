/*
 * The older home page's repositories: the device core, the repository service's shared proxy.
 */
package com.tuya.smart.homepage.repo.provider

import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.repo.api.AbsHomeRepoService
import com.tuya.smart.homepage.repo.api.IHomeDeviceCoreProxy

object RepoFactory {
    @JvmStatic
    fun factoryDeviceCore(): IHomeDeviceCoreProxy =
        MicroContext.findServiceByInterface<AbsHomeRepoService>(AbsHomeRepoService::class.java.name).getDeviceCoreProxy()
}
