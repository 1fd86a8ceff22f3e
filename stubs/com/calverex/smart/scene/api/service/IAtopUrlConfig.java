/*
 * Stand-in for the scene SDK's service of cloud API names (one of ISceneService's sub-services); nothing
 * in this build calls a member of it.
 */
package com.calverex.smart.scene.api.service;

public interface IAtopUrlConfig {
}
