/*
 * Gives a microservice base for the scene action API. Both container getters answer with a
 * response built from false, which carries no container.
 */
package com.calverex.smart.scene.edit.plug.api.action

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.action.protocol.IActionLinkageListContainer
import com.calverex.smart.scene.edit.plug.api.action.protocol.IActionListContainer
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

abstract class AbsPlugSceneActionService : MicroService(), IPlugSceneActionApi {

    override fun getActionListContainer(): PlugSceneResponse<IActionListContainer> {
        return PlugSceneResponse(false)
    }

    /**
     * A subclass overrides this to hand out a linkage list container.
     */
    override fun geActionLinkageListContainer(): PlugSceneResponse<IActionLinkageListContainer> {
        return PlugSceneResponse(false)
    }
}
