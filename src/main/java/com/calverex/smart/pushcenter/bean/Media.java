/*
 * How a push plays: its sound ("default", "nosound", or a PlayMediaEnum code as text) and whether
 * the phone vibrates.
 */
package com.calverex.smart.pushcenter.bean;

public class Media implements java.io.Serializable {
    private String sound;
    private boolean shake;

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }
}
