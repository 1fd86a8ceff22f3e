/*
 * Stand-in for the scene SDK's scene bean, as the cloud stand-in keeps a scene rule ("scene" rows:
 * sceneId, name, conditions ...). A scene with no conditions is run by hand; one with conditions
 * is an automation.
 */
package com.calverex.smart.scene.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.scene.model.constant.SceneType;

import java.util.List;

public class NormalScene {
    @JSONField(name = "sceneId")
    private String id;
    private String name;
    private String displayColor;
    private String coverIcon;
    private int outOfWork;
    private List<Object> conditions;

    public SceneType sceneType() {
        return conditions == null || conditions.isEmpty() ? SceneType.SCENE_TYPE_MANUAL : SceneType.SCENE_TYPE_AUTOMATION;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplayColor() { return displayColor; }
    public void setDisplayColor(String displayColor) { this.displayColor = displayColor; }
    public String getCoverIcon() { return coverIcon; }
    public void setCoverIcon(String coverIcon) { this.coverIcon = coverIcon; }
    public int getOutOfWork() { return outOfWork; }
    public void setOutOfWork(int outOfWork) { this.outOfWork = outOfWork; }
    public List<Object> getConditions() { return conditions; }
    public void setConditions(List<Object> conditions) { this.conditions = conditions; }
}
