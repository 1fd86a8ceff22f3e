/*
 * Stand-in for the audio process SDK's processor of a scene and entry (native).
 */
package com.calverex.smart.audioprocess;

import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface;

class AudioProcessorImpl implements ThingAudioProcessorInterface {
    final int sceneType;
    final int entryType;

    AudioProcessorImpl(int sceneType, int entryType) {
        this.sceneType = sceneType;
        this.entryType = entryType;
    }
}
