/*
 * The mini-app audio manager: an audio processor (stream processing, voice activity detection),
 * an MP3 encoder and decoder, an Ogg Opus packer and unpacker and an audio file recorder, each
 * answering through the success or the failure callback.
 */
package com.calverex.smart.ipc.camera.ttt.api;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.mp3codec.entity.AudioParameter;

import java.util.List;

/**
 * Init calls and setters answer through callbacks, while the per-frame calls return their output
 * directly and call only failure; samples come as a List<Integer> with a separate length.
 */
public interface ITTTAudioManager {

    /**
     * Sets the sample rate and channel count the processor works with.
     */
    void initAudioManager(int sampleRate, int channels, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Success carries an Integer result.
     */
    void enableVad(boolean enable, ITUNIChannelCallback<ThingPluginResult<Integer>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void setVadLevel(int level, ITUNIChannelCallback<ThingPluginResult<Integer>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void setAudioArichmetic(String level, ITUNIChannelCallback<ThingPluginResult<Integer>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Returns the processed bytes.
     */
    byte[] processStream(List<Integer> data, int length, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Returns an int instead of bytes.
     */
    int processReverseStream(List<Integer> data, int length, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * The detection result comes back as an Integer through success.
     */
    void voiceDetect(List<Integer> data, int length, ITUNIChannelCallback<ThingPluginResult<Integer>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void initMp3Encoder(int sampleRate, int channelCount, int bitRate, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Returns one frame's MP3 bytes.
     */
    byte[] encodeMp3Frame(List<Integer> data, int length, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Takes no callbacks at all; the length is a boxed Integer and the result an AudioParameter.
     */
    AudioParameter decodeMp3Frame(List<Integer> data, Integer length);

    void initOpusPacker(int sampleRate, int channels, int bitRate, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Returns its bytes directly, as packOpusFrame and getEndPage do.
     */
    byte[] getStartPage(ITUNIChannelCallback<ThingPluginResult> failure);

    byte[] packOpusFrame(List<Integer> data, int length, ITUNIChannelCallback<ThingPluginResult> failure);

    byte[] getEndPage(ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Returns a plain Object.
     */
    Object unpackOpusFrame(List<Integer> data, int length, ITUNIChannelCallback<ThingPluginResult> failure);

    void initAudioFileRecorder(String filePath, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Takes a file path again, besides the one given to initAudioFileRecorder.
     */
    void startRecord(String filePath, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void stopRecord(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void deInitAudioFileRecorder(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);
}
