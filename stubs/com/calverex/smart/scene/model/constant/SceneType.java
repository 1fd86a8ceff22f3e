/* Stand-in for the scene SDK's scene kinds: a manual (tap-to-run) scene, or an automation. */
package com.calverex.smart.scene.model.constant;

public enum SceneType {
    SCENE_TYPE_MANUAL,
    SCENE_TYPE_AUTOMATION
}
