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
        playMedia(context, vibrate, loop, null, false, media);
    }

    /** With a vibration pattern (off and on times in ms), repeated while the sound loops when asked. */
    public static void playMedia(Context context, boolean vibrate, boolean loop, long[] pattern, boolean repeatVibrate,
                                 PlayMediaEnum media) {
        stopMedia(context);
        int type = media == PlayMediaEnum.SECURITY_ALARM ? RingtoneManager.TYPE_ALARM
                : media == PlayMediaEnum.DOORBELL || media == PlayMediaEnum.LONGBELL
                ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION;
        playing = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(type));
        if (playing != null) {
            playing.setAudioAttributes(new AudioAttributes.Builder().setUsage(
                    type == RingtoneManager.TYPE_ALARM ? AudioAttributes.USAGE_ALARM : AudioAttributes.USAGE_NOTIFICATION).build());
            playing.setLooping(loop);
            playing.play();
        }
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        if (vibrate && vibrator != null) {
            vibrator.vibrate(pattern == null ? VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE)
                    : VibrationEffect.createWaveform(pattern, repeatVibrate ? 0 : -1));
        }
    }

    public static void stopMedia(Context context) {
        if (playing != null) playing.stop();
        playing = null;
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        if (vibrator != null) vibrator.cancel();
    }
}
