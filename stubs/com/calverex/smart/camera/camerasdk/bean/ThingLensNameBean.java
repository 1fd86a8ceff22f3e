/* Stand-in for the camera SDK's name of one lens of a multi-lens camera, as the cloud keeps it. */
package com.calverex.smart.camera.camerasdk.bean;

public class ThingLensNameBean {
    private int index;
    private String name;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
