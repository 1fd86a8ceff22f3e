/* Stand-in for the camera SDK's ability of a device: its audio attributes (the talk modes it takes, first the one it starts in). */
package com.calverex.smart.camera.ipccamerasdk.bean;

import java.util.List;

public class DeviceAbilityBean {
    private AudioAttributesBean audioAttributes;

    public AudioAttributesBean getAudioAttributes() {
        return audioAttributes;
    }

    public void setAudioAttributes(AudioAttributesBean audioAttributes) {
        this.audioAttributes = audioAttributes;
    }

    public static class AudioAttributesBean {
        private List<Integer> callMode;

        public List<Integer> getCallMode() {
            return callMode;
        }

        public void setCallMode(List<Integer> callMode) {
            this.callMode = callMode;
        }
    }
}
