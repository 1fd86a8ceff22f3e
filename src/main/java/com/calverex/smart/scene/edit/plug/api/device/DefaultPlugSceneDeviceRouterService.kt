package com.calverex.smart.scene.edit.plug.api.device

import com.calverex.smart.api.service.MicroService

/**
 * 插件模式 - 页面跳转接口
 *
 **/
abstract class DefaultPlugSceneDeviceRouterService: MicroService(), IPlugSceneDeviceRouter {
}
