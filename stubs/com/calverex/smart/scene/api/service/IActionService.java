/*
 * Stand-in for the scene SDK's service of actions of a scene (one of ISceneService's sub-services); nothing
 * in this build calls a member of it.
 */
package com.calverex.smart.scene.api.service;

public interface IActionService {
}
