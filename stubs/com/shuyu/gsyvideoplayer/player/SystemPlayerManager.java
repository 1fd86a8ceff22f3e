/*
 * Stand-in for GSYVideoPlayer (com.shuyu, JitPack, not served): the platform MediaPlayer as the engine.
 */
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
