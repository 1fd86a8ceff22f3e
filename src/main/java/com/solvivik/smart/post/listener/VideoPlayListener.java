/*
 * Playback controls: start, pause, seek, release, playing state, duration, and starting from a
 * URL.
 */
package com.solvivik.smart.post.listener;

public interface VideoPlayListener {

    int getDuration();

    void start();

    void pause();

    void release();

    boolean isPlaying();

    void seek(int position);

    void start(String url);
}
