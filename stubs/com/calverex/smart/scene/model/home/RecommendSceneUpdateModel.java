/* Stand-in for the scene SDK's model of a change of the recommended scenes' id map (ISceneService's update streams; none is sent here). */
package com.calverex.smart.scene.model.home;

public class RecommendSceneUpdateModel {
}
