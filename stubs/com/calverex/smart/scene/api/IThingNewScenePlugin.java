/*
 * Stand-in for the scene SDK's plugin (found through PluginManager): it hands out the scene
 * service (ISceneService). Only the base service's scene list is called in
 * this build; the other sub-services have no members here and the update streams send nothing.
 */
package com.calverex.smart.scene.api;

public interface IThingNewScenePlugin {
    ISceneService sceneServiceInstance();
}
