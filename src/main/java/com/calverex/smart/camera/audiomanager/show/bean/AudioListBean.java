/* The voice messages of a device, as the cloud lists them. */
package com.calverex.smart.camera.audiomanager.show.bean;

import java.util.List;

public class AudioListBean {
    private List<AudioBean> audioInfoVOList;

    public List<AudioBean> getAudioInfoVOList() {
        return audioInfoVOList;
    }

    public void setAudioInfoVOList(List<AudioBean> audioInfoVOList) {
        this.audioInfoVOList = audioInfoVOList;
    }
}
