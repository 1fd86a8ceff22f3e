/* Stand-in for the audio file recorder SDK's recorder: its options (JSON), the voice effect, and a recording to a file (0 when it starts). */
package com.calverex.smart.audiofilerecorder.api;

public interface ThingAudioFileRecorderInterface {
    int initialize(String configJson);

    void setAudioEffectParameters(boolean robot, float pitch, float speed, float formant, float gain);

    int startRecord(String filePath);

    int stopRecord();

    int deInitialize();

    void destroy();
}
