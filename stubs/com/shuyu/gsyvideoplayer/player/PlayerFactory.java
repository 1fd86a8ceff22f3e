/*
 * Stand-in for GSYVideoPlayer (com.shuyu, JitPack, not served): which engine plays; here always the platform's (VideoView).
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    static Class<?> manager = SystemPlayerManager.class;

    public static void setPlayManager(Class<?> playManager) {
        manager = playManager;
    }
}
