/*
 * Stand-in for the vendor speech SDK's recorder of the web pages' voice input: a device's
 * microphone is not recorded here, so a recording never starts (state 0) and gives no sound.
 */
package com.tencent.ai.tvs.web.audio;

import android.os.Handler;
import android.os.Looper;

public final class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    public volatile int recordState;
    public final Handler recordHandler = new Handler(Looper.getMainLooper());

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    public boolean startRecord() {
        return false;
    }

    public byte[] stopRecord() {
        return null;
    }
}
