/*
 * Stand-in for GSYVideoPlayer (com.shuyu, JitPack, not served): the players that are playing.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Set;
import java.util.WeakHashMap;
import java.util.Collections;

public class GSYVideoManager {
    /**
     * Weak keys let a dropped player leave without being unregistered.
     */
    static final Set<StandardGSYVideoPlayer> PLAYERS = Collections.newSetFromMap(new WeakHashMap<>());

    public static void register(StandardGSYVideoPlayer player) {
        PLAYERS.add(player);
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : PLAYERS.toArray(new StandardGSYVideoPlayer[0])) player.release();
        PLAYERS.clear();
    }
}
