/* Stand-in for the camera P2P SDK's connect configuration (the camera's P2P id, type and keys). */
package com.calverex.smart.camera.ipccamerasdk.bean;

public class CameraInfoBean {
    private String id;
    private int p2pType;
    private String password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getP2pType() {
        return p2pType;
    }

    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
