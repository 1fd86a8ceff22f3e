package com.calverex.smart.ipc.messagecenter.contract;

/** The play state of an MJPEG message's video. */
public enum MJEPGPlayState {
    STATE_IDLE,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_STOP,
    STATE_COMPLETED,
    STATE_ERROR
}
