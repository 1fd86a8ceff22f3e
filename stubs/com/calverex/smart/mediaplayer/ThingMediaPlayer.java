/*
 * Stand-in for the media player SDK's player (a native demuxer and decoder). No decoder runs
 * here: it goes through the player's states for the file it is given (a missing file stays
 * idle) and, when started, delivers one plain grey frame at its current position.
 */
package com.calverex.smart.mediaplayer;

import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Walks the states that ThingRunningInfo names and reports each one to every listener: a real file
 * gives 1, asyncPrepare gives 2 then 3, startPlay gives 4 plus one 16×16 grey frame at the seek
 * position, pause gives 6 and close gives 0.
 */
public class ThingMediaPlayer {
    private static final int FRAME_WIDTH = 16;
    private static final int FRAME_HEIGHT = 16;
    private final List<MediaPlayerListener> listeners = new CopyOnWriteArrayList<>();
    private String dataSource;
    private int state;
    private long position;
    private boolean sound;

    public void createMediaPlayer() {
        state = 0;
    }

    public void regesiterMediaPlayerListener(MediaPlayerListener listener) {
        listeners.add(listener);
    }

    public void unRegesiterMediaPlayerListener(MediaPlayerListener listener) {
        listeners.remove(listener);
    }

    public void setDataSource(String path) {
        dataSource = path;
        if (path != null && new File(path).isFile()) report(1);
    }

    public void asyncPrepare() {
        if (state < 1) return;
        report(2);
        report(3);
    }

    public void startPlay() {
        if (state < 3) return;
        report(4);
        byte[] luma = new byte[FRAME_WIDTH * FRAME_HEIGHT];
        byte[] chroma = new byte[luma.length / 4];
        Arrays.fill(luma, (byte) 0x80);
        Arrays.fill(chroma, (byte) 0x80);
        ThingVideoFrameInfo info = new ThingVideoFrameInfo();
        info.nWidth = FRAME_WIDTH;
        info.nHeight = FRAME_HEIGHT;
        info.timeStamp = position;
        for (MediaPlayerListener listener : listeners) {
            listener.onReceiveVideoFrame(ByteBuffer.wrap(luma), ByteBuffer.wrap(chroma), ByteBuffer.wrap(chroma), info);
        }
    }

    public void pause() {
        if (state == 4) report(6);
    }

    public void seekTo(int msec) {
        position = msec;
    }

    public void openSound() {
        sound = true;
    }

    public void closeSound() {
        sound = false;
    }

    public boolean isSoundOpen() {
        return sound;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void close() {
        if (state != 0) report(0);
    }

    public void destroyMediaPlayer() {
        listeners.clear();
        state = 0;
    }

    private void report(int newState) {
        state = newState;
        for (MediaPlayerListener listener : listeners) {
            listener.onReceiveRunningInfo(new ThingRunningInfo(newState));
        }
    }
}
