package com.calverex.stencil.component.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Plays the app's sounds: the system's alarm sound for a security alarm, its ringtone for a
 * doorbell, its notification sound otherwise, with a vibration and over and over when asked; one
 * at a time.
 */
public final class MediaUtils {
    private static Ringtone playing;

    private MediaUtils() {
    }

    public static void playMedia(Context context, boolean vibrate, PlayMediaEnum media) {
        playMedia(context, vibrate, false, media);
    }

    public static void playMedia(Context context, boolean vibrate, boolean loop, PlayMediaEnum media) {
        stopMedia(context);
        int type = media == PlayMediaEnum.SECURITY_ALARM ? RingtoneManager.TYPE_ALARM
                : media == PlayMediaEnum.DOORBELL ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION;
        playing = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(type));
        if (playing != null) {
            playing.setAudioAttributes(new AudioAttributes.Builder().setUsage(
                    type == RingtoneManager.TYPE_ALARM ? AudioAttributes.USAGE_ALARM : AudioAttributes.USAGE_NOTIFICATION).build());
            playing.setLooping(loop);
            playing.play();
        }
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        if (vibrate && vibrator != null) {
            vibrator.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public static void stopMedia(Context context) {
        if (playing != null) playing.stop();
        playing = null;
    }
}
