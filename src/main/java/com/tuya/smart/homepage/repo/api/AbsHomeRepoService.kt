/*
 * The older home page's repository service: it hands out the home page's one entry to homes,
 * rooms, devices, groups, users and meshes.
 */
package com.tuya.smart.homepage.repo.api

import com.tuya.smart.api.service.MicroService

abstract class AbsHomeRepoService : MicroService() {
    abstract fun getDeviceCoreProxy(): IHomeDeviceCoreProxy
}
