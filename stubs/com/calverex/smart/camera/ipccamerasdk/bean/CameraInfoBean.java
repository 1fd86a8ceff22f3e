/* Stand-in for the camera P2P SDK's connect configuration (the camera's P2P id, type, keys, skills
 * JSON, session trace id, the video clarities it streams and its video talk's capture sizes). */
package com.calverex.smart.camera.ipccamerasdk.bean;

public class CameraInfoBean {
    private String id;
    private int p2pType;
    private String password;
    private String skill;
    private String sessionTid;
    private java.util.List<Integer> vedioClaritys;
    private java.util.List<MediaParams> ipcVideoParams;

    /** A capture size the camera takes in a video talk. */
    public static class MediaParams {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public java.util.List<MediaParams> getIPCVideoParams() {
        return ipcVideoParams;
    }

    public void setIPCVideoParams(java.util.List<MediaParams> ipcVideoParams) {
        this.ipcVideoParams = ipcVideoParams;
    }

    public java.util.List<Integer> getVedioClaritys() {
        return vedioClaritys;
    }

    public void setVedioClaritys(java.util.List<Integer> vedioClaritys) {
        this.vedioClaritys = vedioClaritys;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getSessionTid() {
        return sessionTid;
    }

    public void setSessionTid(String sessionTid) {
        this.sessionTid = sessionTid;
    }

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
