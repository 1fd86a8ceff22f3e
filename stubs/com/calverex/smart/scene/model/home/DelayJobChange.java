/* Stand-in for the scene SDK's model of a change of a scene's delayed jobs (ISceneService's update streams; none is sent here). */
package com.calverex.smart.scene.model.home;

public class DelayJobChange {
}
