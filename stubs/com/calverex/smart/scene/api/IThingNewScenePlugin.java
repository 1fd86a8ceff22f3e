/*
 * Stand-in for the scene SDK's plugin (found through PluginManager): it hands out the scene
 * service. Only the base service's scene list is called in this build.
 */
package com.calverex.smart.scene.api;

import com.calverex.smart.scene.api.service.IBaseService;

public interface IThingNewScenePlugin {
    SceneService sceneServiceInstance();

    interface SceneService {
        IBaseService baseService();
    }
}
