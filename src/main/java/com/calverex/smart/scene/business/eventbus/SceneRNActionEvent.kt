/*
 * The scene kit's event of a React Native panel's scene action (in no file): its subscribers hear each
 * SceneRNActionModel posted on the SDK's event bus.
 */
package com.calverex.smart.scene.business.eventbus

interface SceneRNActionEvent {
    fun onEvent(sceneRNActionModel: SceneRNActionModel)
}
