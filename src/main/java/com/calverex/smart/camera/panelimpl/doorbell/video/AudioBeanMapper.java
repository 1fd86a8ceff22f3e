/* Turns a voice message of the cloud's list into the doorbell panel's quick reply. */
package com.calverex.smart.camera.panelimpl.doorbell.video;

import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;

import kotlin.jvm.functions.Function1;

public class AudioBeanMapper implements Function1<com.calverex.smart.camera.audiomanager.show.bean.AudioBean, AudioBean> {
    @Override
    public AudioBean invoke(com.calverex.smart.camera.audiomanager.show.bean.AudioBean voice) {
        AudioBean reply = new AudioBean();
        reply.setId(voice.getId());
        reply.setName(voice.getName());
        reply.setDuration(voice.getDuration());
        reply.setPreset(voice.isPreset());
        return reply;
    }
}
