/* Stand-in for the scene SDK's model of a scene changed (ISceneService's update streams; none is sent here). */
package com.calverex.smart.scene.model.home;

public class SceneChangeV1 {
}
