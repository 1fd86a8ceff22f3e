/*
 * A mutable holder that pairs a device id with a scene id and a display name, with no validation
 * or derived state. Every field can be replaced after construction through its setter.
 */
package com.tuya.smart.homepage.bean;

@Deprecated
public class DeviceSceneRecommendBean {

    private String devId;
    private String sceneId;
    private String name;

    public DeviceSceneRecommendBean(String devId, String sceneId, String name) {
        this.devId = devId;
        this.sceneId = sceneId;
        this.name = name;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as the quoted text, e.g.
        // devId='null'.
        return "DeviceSceneRecommandBean{" +
                "devId='" + devId + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
