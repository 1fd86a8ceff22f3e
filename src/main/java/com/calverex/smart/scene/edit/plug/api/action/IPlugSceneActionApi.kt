/*
 * The scene action API of a plug: its action list containers.
 */
package com.calverex.smart.scene.edit.plug.api.action

import com.calverex.smart.scene.edit.plug.api.action.protocol.IActionLinkageListContainer
import com.calverex.smart.scene.edit.plug.api.action.protocol.IActionListContainer
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

interface IPlugSceneActionApi {
    fun getActionListContainer(): PlugSceneResponse<IActionListContainer>

    fun geActionLinkageListContainer(): PlugSceneResponse<IActionLinkageListContainer>
}
