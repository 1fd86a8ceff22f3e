/*
 * A video edit's options: the overlay audio and the volumes of it and the original, whether the
 * original audio and the metadata tracks are dropped, the effect and its detection model, the
 * clip's range in milliseconds (the whole file by default) and the output level (720p by default).
 */
package com.calverex.smart.transcode.api.bean;

import com.calverex.smart.camera.panelimpl.videoedit.model.VideoLevel;

public class Config {
    public String overlayAudioPath;
    public float originAudioVolume = 0.5f;
    public float overlayAudioVolume = 0.5f;
    public boolean removeAudio = false;
    public boolean removeMetadata = true;
    public VideoEffectProcessorType videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_NONE;
    public ObjectDetectModelInfo modelInfo;
    public long startTime = 0;
    public long endTime = Long.MAX_VALUE;
    public VideoLevel level = VideoLevel.Level_720_1280_3145;

    @Override
    public String toString() {
        return "Config{overlayAudioPath='" + overlayAudioPath + "', originAudioVolume=" + originAudioVolume
                + ", overlayAudioVolume=" + overlayAudioVolume + ", removeAudio=" + removeAudio
                + ", removeMetadata=" + removeMetadata + ", videoEffectProcessorType=" + videoEffectProcessorType
                + ", modelInfo=" + modelInfo + ", startTime=" + startTime + ", endTime=" + endTime + ", level=" + level + '}';
    }
}
