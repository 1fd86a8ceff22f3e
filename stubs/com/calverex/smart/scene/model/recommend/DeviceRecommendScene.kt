/*
 * Stand-in for the scene SDK's device recommended scenes: the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.smart.scene.model.recommend

class DeviceRecommendScene {
    class RecommendSceneData
}
