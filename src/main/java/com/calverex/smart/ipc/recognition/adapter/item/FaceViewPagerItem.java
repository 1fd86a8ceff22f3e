/*
 * One page of the faces to add: the capture (backGround) and the face cut from it (profile), the
 * pictures' encryption, when it was taken (seconds, as text) and where (the device's name).
 */
package com.calverex.smart.ipc.recognition.adapter.item;

public class FaceViewPagerItem {
    private final String backGround;
    private final String profile;
    private final Object encryption;
    private final String time;
    private final String location;

    public FaceViewPagerItem(String backGround, String profile, Object encryption, String time, String location) {
        this.backGround = backGround;
        this.profile = profile;
        this.encryption = encryption;
        this.time = time;
        this.location = location;
    }

    public String getBackGround() {
        return backGround;
    }

    public String getProfile() {
        return profile;
    }

    public Object getEncryption() {
        return encryption;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }
}
