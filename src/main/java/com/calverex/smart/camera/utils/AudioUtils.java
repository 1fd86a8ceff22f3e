/*
 * The phone's audio mode around the camera calls and panels (AudioManager's modes, 0 the normal
 * one): getModel reads it, choiceAudioModel puts the phone in the mode given.
 */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.media.AudioManager;

public final class AudioUtils {
    private AudioUtils() {
    }

    public static int getModel(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? AudioManager.MODE_NORMAL : audioManager.getMode();
    }

    public static void choiceAudioModel(Context context, int model) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) audioManager.setMode(model);
    }
}
