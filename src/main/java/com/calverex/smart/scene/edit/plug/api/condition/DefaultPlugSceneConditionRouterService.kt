/*
 * Abstract MicroService base like AbsPlugSceneConditionRouterService, where routes not overridden
 * return UNPROCESSED.
 */
package com.calverex.smart.scene.edit.plug.api.condition

import com.calverex.smart.api.service.MicroService

abstract class DefaultPlugSceneConditionRouterService : MicroService(), IPlugSceneConditionRouter {

}
