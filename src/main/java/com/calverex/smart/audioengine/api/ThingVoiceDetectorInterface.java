/*
 * Contract for a voice detector that captures microphone audio, reports speech through a
 * ThingVoiceDetectorListener and can also drive playback. The Javadoc lays out a lifecycle of
 * initialize, start with a listener, stop and destroy, with playback started and stopped on its
 * own. Create, device preferences and algorithm enabling sit beside that lifecycle. Methods return
 * int codes, documented as error codes.
 */
package com.calverex.smart.audioengine.api;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.callback.ThingPlayerListener;
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;

@Keep
public interface ThingVoiceDetectorInterface {

    /**
     * 初始化 Voice Detector
     * @return 返回错误码
     */
    int initialize(String param);
    /**
     * The numeric overloads take the mic sample rate, channel count, frame length in milliseconds
     * and format, then add speaker settings one parameter at a time.
     */
    int initialize(int micSampleRate, int micChannels, int micFrameMs, int micFormat);
    int initialize(int micSampleRate, int micChannels, int micFrameMs, int micFormat, int speakerSampleRate, int speakerChannels);
    int initialize(int micSampleRate, int micChannels, int micFrameMs, int micFormat, int speakerSampleRate, int speakerChannels, int speakerFrameMs);
    int initialize(int micSampleRate, int micChannels, int micFrameMs, int micFormat, int speakerSampleRate, int speakerChannels, int speakerFrameMs, int speakerFormat);

    /**
     * 使能音频算法
     */
    int enableAudioArichmetic(String param);

    int create();

    /**
     * 启动 Voice Detector 开始采集并检测是否有人声
     * @param voiceDetectorListener {@link ThingVoiceDetectorListener}
     * @return 返回错误码
     */
    int start (ThingVoiceDetectorListener voiceDetectorListener);

    /**
     * 停止 Voice Detector
     */
    int stop ();

    /**
     * 启动播放功能
     * @param thingPlayerListener {@link ThingPlayerListener}
     * @return 错误码
     */
    int startPlayback(ThingPlayerListener thingPlayerListener);

    /**
     * 停止播放功能
     * @return 错误码
     */
    int stopPlayback();

    /**
     * 销毁Voice Detector
     */
    int destroy();

    int setPreferredInputDevice(int deviceId);

    int setPreferredOutputDevice(int deviceId);
}
