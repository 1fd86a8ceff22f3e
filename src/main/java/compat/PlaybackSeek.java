/*
 * The shrinker's outline helper: a player's seek to the nearest frame of the time (API 26).
 */
package compat;

import android.media.MediaPlayer;
import android.os.Build;

import androidx.annotation.RequiresApi;

public final class PlaybackSeek {
    private PlaybackSeek() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void seekTo(MediaPlayer player, int msec) {
        player.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
    }
}
