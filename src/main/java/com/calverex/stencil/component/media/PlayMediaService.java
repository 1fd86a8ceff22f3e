/*
 * Plays one sound (the media path in INTENT_MEDIA_PLAY, a content or resource URI) through the
 * ringtone player, with a vibration when INTENT_MEDIA_SHAKE is 1, then stops itself.
 */
package com.calverex.stencil.component.media;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

public class PlayMediaService extends Service {
    /**
     * Kept across start commands, so a new start can stop the sound that an earlier one began.
     */
    private Ringtone playing;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String path = intent.getStringExtra("INTENT_MEDIA_PLAY");
            // Stops the previous sound before replacing it, so only one plays at a time.
            if (playing != null) playing.stop();
            // A missing or empty path plays no sound, but the vibration below still runs when it
            // is asked for.
            playing = TextUtils.isEmpty(path) ? null : RingtoneManager.getRingtone(this, Uri.parse(path));
            if (playing != null) {
                playing.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                playing.play();
            }
            Vibrator vibrator = getSystemService(Vibrator.class);
            // The vibration doesn't depend on the sound: it runs for one second whenever the extra
            // is 1 and the device has a vibrator.
            if (intent.getIntExtra("INTENT_MEDIA_SHAKE", 0) == 1 && vibrator != null) {
                vibrator.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        }
        // Passing startId ends the service only if no newer start has come in; when it does end,
        // onDestroy stops the sound that is playing.
        stopSelf(startId);
        // The system won't restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (playing != null) playing.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only through start commands; it can't be bound.
        return null;
    }
}
